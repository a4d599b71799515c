package com.ralrobex.spaceplus.boost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.List;

/**
 * Installed apps that are not on the whitelist yet; the row button adds one. The list is used by
 * reference: the screen refills it and calls notifyDataSetChanged.
 */
public class WhiteListAddAdapter extends BaseAdapter {
    private final WhiteListAddListener listener;
    private final List<WhiteListAddItem> items;

    public WhiteListAddAdapter(WhiteListAddListener listener, List<WhiteListAddItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt, parent, false);
            holder = new AppRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppRowHolder) convertView.getTag();
        }
        final WhiteListAddItem item = items.get(position);
        ImageLoader.getInstance().load(holder.icon, item.pkgName, true, android.R.drawable.sym_def_app_icon);
        holder.title.setText(item.appName);
        holder.subtitle.setText(item.isSystem ? R.string.boost_system_app : R.string.boost_user_app);
        holder.button.setText(R.string.boost_add_white);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessManager.getInstance().add(item.pkgName, item.appName);
                items.remove(item);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onWhiteListAdded();
                }
            }
        });
        return convertView;
    }
}
