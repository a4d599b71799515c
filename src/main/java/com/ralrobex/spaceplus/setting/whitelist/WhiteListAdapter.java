package com.ralrobex.spaceplus.setting.whitelist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.db.whitelist.WhiteListBean;
import com.ralrobex.spaceplus.base.db.whitelist.dao.WhiteListDao;
import com.hawk.clean.spaceplus.R;

import java.util.List;

/**
 * Rows of the whitelist screen: the item's name and path, and its remove button.
 */
class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.EntryHolder> {

    /** A whitelist entry and the store it belongs to. */
    static class Entry {
        final WhiteListDao store;
        final WhiteListBean bean;

        Entry(WhiteListDao store, WhiteListBean bean) {
            this.store = store;
            this.bean = bean;
        }

        /**
         * The path of the entry: the key, without the "package:" prefix of single-folder entries.
         */
        String getPath() {
            String key = bean.getKey();
            int slash = key.indexOf('/');
            return slash > 0 ? key.substring(slash) : key;
        }
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView pathText;
        final View removeButton;

        EntryHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.whitelist_name);
            pathText = (TextView) itemView.findViewById(R.id.whitelist_path);
            removeButton = itemView.findViewById(R.id.whitelist_remove);
        }
    }

    final WhiteListActivity activity;
    final List<Entry> entries;

    WhiteListAdapter(WhiteListActivity activity, List<Entry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(activity).inflate(R.layout.setting_whitelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        final Entry entry = entries.get(position);
        String path = entry.getPath();
        holder.nameText.setText(TextUtils.isEmpty(entry.bean.getName()) ? path : entry.bean.getName());
        holder.pathText.setText(path);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.removeEntry(entry);
            }
        });
    }

    void remove(Entry entry) {
        int position = entries.indexOf(entry);
        if (position >= 0) {
            entries.remove(position);
            notifyItemRemoved(position);
        }
    }
}
