/*
 * Lists files and folders as rows showing the name, modified date and size. Rows recycle a holder
 * kept in the view tag. Folders show a child count instead of the size and send clicks to the
 * selection callback, while files show the size and open the file on click. The backing list is
 * filled by callers through getItems.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

public class JunkListAdapter extends BaseAdapter {

    /**
     * Starts empty and has no setter; callers fill it through getItems.
     */
    private List<FileInfo> items = new ArrayList<FileInfo>();
    private LayoutInflater inflater;
    Context context;

    public JunkListAdapter(Context context) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        // A new row looks up its views once and stores the holder as its tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ListItemHolder(this);
            convertView = inflater.inflate(R.layout.bq, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.jt);
            holder.titleView = (TextView) convertView.findViewById(R.id.jw);
            holder.dateView = (TextView) convertView.findViewById(R.id.jy);
            holder.sizeView = (TextView) convertView.findViewById(R.id.jx);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.js);
            holder.extraView = (TextView) convertView.findViewById(R.id.jz);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        final FileInfo item = (FileInfo) this.getItem(position);
        holder.titleView.setText(item.name);
        holder.dateView.setText(DateFormatUtils.formatDate(item.lastModified));
        // The size text is set for both kinds even though folders hide it.
        holder.sizeView.setText(SizeFormatter.formatSize(item.size));

        // Both branches set visibility, icon and click listener every time, because a recycled
        // view may last have shown the other kind.
        if (item.isDirectory) {
            // 文件夹
            holder.extraView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.GONE);
            holder.iconView.setBackgroundResource(R.drawable.gb);
            holder.rowLayout.setOnClickListener(new ItemClickListener(this, item));
            // For example, a folder with 12 children shows "(12)".
            holder.extraView.setText("(" + item.childCount + ")");
        } else {
            // 文件
            holder.extraView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.ga);
            holder.rowLayout.setOnClickListener(new FileOpenClickListener(this, item));
        }
        return convertView;
    }


    /**
     * ItemClickListener reads this at click time, so it can be set after rows are bound.
     */
    ItemSelectListener selectionCallback;

    public void setSelectionCallback(ItemSelectListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public List<FileInfo> getItems() {
        return items;
    }
}
