/*
 * Feeds a ListView of files and folders from a mutable list that callers fill through getItems.
 * getView reuses rows through an ItemViewHolder stored in the tag and shows the name, date and
 * size. It wires three click paths: the checkbox toggles selection, a folder row reports itself to
 * the listener, and a file row opens the file. The listener is set through setListener and may
 * stay null.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全删除子列表 Adapter
 */
public class JunkItemAdapter extends BaseAdapter {

    /**
     * The list starts empty and is never replaced, so the list getItems returns is the one the
     * adapter shows. After changing it, callers need notifyDataSetChanged for the ListView to
     * redraw.
     */
    private List<FileInfo> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public JunkItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // Every row reports the same id, 0. hasStableIds is not overridden, so the BaseAdapter
        // default of false applies.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A new row is inflated, and its views looked up, only when no recycled view is offered.
        // Otherwise the holder is taken from the tag set here.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = this.inflater.inflate(R.layout.bk, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.jt);
            holder.title = (TextView) convertView.findViewById(R.id.jw);
            holder.size = (TextView) convertView.findViewById(R.id.jy);
            holder.count = (TextView) convertView.findViewById(R.id.jx);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.js);
            holder.badge = (TextView) convertView.findViewById(R.id.jz);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ju);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final FileInfo item = (FileInfo) getItem(position);
        holder.title.setText(item.name);
        // The view named size receives the formatted last-modified date, and the view named count
        // receives the formatted byte size.
        holder.size.setText(DateFormatUtils.formatDate(item.lastModified));
        holder.count.setText(SizeFormatter.format(item.size));
        holder.checkBox.setChecked(item.selected);
        holder.applyCheckedColor(item.selected);
        // The listeners are recreated on every bind so they capture the current item, not the one
        // a recycled row held before.
        holder.checkBox.setOnClickListener(new ItemCheckListener(this, item, holder));

        // A folder shows its child count in the badge, for example "(3)" for three children, and
        // hides the size. A file hides the badge and shows the size. Both branches set visibility,
        // icon and click listener, so a recycled row does not keep the other kind's state.
        if (item.isDirectory) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.count.setVisibility(View.GONE);
            holder.icon.setBackgroundResource(R.drawable.gb);
            holder.container.setOnClickListener(new ItemClickListener2(this, item));
            holder.badge.setText("(" + item.childCount + ")");
        } else {
            holder.badge.setVisibility(View.GONE);
            holder.count.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.ga);
            holder.container.setOnClickListener(new FileOpenListener(this, item));
        }

        return convertView;
    }

    ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public List<FileInfo> getItems() {
        return items;
    }
}
