/*
 * ListView adapter for a list of removable apps; each row shows an icon, a name, a subtitle chosen
 * from enabled, and a button. A button press goes through RemoveClickListener to animateRemove,
 * and the animation's end listener removes the item and notifies the listener. The items list is
 * used directly, so those removals change the caller's list.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.List;

public class RemovableListAdapter extends BaseAdapter {

    RemovableListener listener;
    List<RemovableItem> items;


    public RemovableListAdapter(RemovableListener listener, List<RemovableItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes once an item above it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemovableViewHolder holder;
        // A row whose removal animation has finished is flagged removed and is never reused; a
        // fresh view is inflated in its place.
        if (convertView == null || ((RemovableViewHolder) convertView.getTag()).removed) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt, parent, false);
            holder = new RemovableViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RemovableViewHolder) convertView.getTag();
        }

        RemovableItem item = items.get(position);

        ImageLoader.getInstance().load(holder.icon, item.packageName, true);
        holder.title.setText(item.appName);
        holder.subtitle.setText(item.enabled ? ResourceUtil.getString(R.string.mc) : ResourceUtil.getString(R.string.nn));

        holder.button.setOnClickListener(new RemoveClickListener(this, holder, item));
        return convertView;
    }

    final void animateRemove(View row, RemovableItem item) {
        // Animates an int from 0 to minus the row's measured width over 200 ms.
        // RemoveUpdateListener receives each value, and RemoveAnimationListener does the removal
        // at the end.
        ValueAnimator translateAnimator = ValueAnimator.ofInt(0, -row.getMeasuredWidth());
        translateAnimator.setDuration(200).start();
        translateAnimator.addListener(new RemoveAnimationListener(this, item, row));
        translateAnimator.addUpdateListener(new RemoveUpdateListener(this, row));
    }

}
