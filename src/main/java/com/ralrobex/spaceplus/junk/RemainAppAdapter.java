/*
 * Backs a list view of leftover-file items, with one row per RemainFileItem showing the app name,
 * the package icon and the formatted size. The adapter keeps the list reference it was given, so
 * items that RemainFileDialogManager appends later appear after notifyDataSetChanged. Rows are
 * recycled through a RemainAppViewHolder stored in the view's tag.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.List;

class RemainAppAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<RemainFileItem> items;
  private Context context = null;

  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  public RemainAppAdapter(Context c, List<RemainFileItem> items) {
    this.inflater = LayoutInflater.from(c);
    this.context = c;
    this.items = items;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    RemainAppViewHolder holder = null;
    // A recycled view without a tag is treated like a new one and re-inflated, because it has no
    // holder to reuse.
    if (view == null || view.getTag() == null) {
      holder = new RemainAppViewHolder(this);
      view = inflater.inflate(R.layout.bm, null);
      holder.titleText = (TextView) view.findViewById(R.id.g8);
      holder.iconView = (ImageView) view.findViewById(R.id.g7);
      holder.sizeText = (TextView) view.findViewById(R.id.iw);
    } else {
      holder = (RemainAppViewHolder) view.getTag();
    }

    final RemainFileItem info = getItemAt(position);
    if (info != null) {
      holder.titleText.setText(info.appName);
      if (context == null) {
        return null;
      }
        // The icon is looked up by the item's package name through the shared image loader.
        ImageLoader.getInstance().displayIcon(holder.iconView, info.packageName, true);

      holder.sizeText.setText(SizeFormatter.formatSize(info.size));
      view.setTag(holder);
    }
    return view;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public RemainFileItem getItemAt(int index) {
    return items.get(index);
  }

  @Override
  public long getItemId(int i) {
    // Row ids are just positions, so they do not stay stable when the list changes.
    return i;
  }

}
