package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

/**
 * Rows of the big-files screen, one per file, indexing activity.children directly. With no file
 * left a single header row says so.
 */
class BigFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final JunkAdvancedBigFilesActivity activity;

    BigFilesAdapter(JunkAdvancedBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View rootView = View.inflate(activity.context, R.layout.bl, null);
            return new BigFilesItemHolder(this, rootView);
        } else {
            View rootView = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bj, parent, false);
            return new BigFilesHeaderHolder(this, rootView);
        }
    }

    public void toggleItem(JunkChildItem item) {
        item.toggleChildChecked();
        item.toggleCheck();
    }

    /**
     * Rebinds every row (after files were cleaned).
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BigFilesItemHolder) {
            BigFilesItemHolder itemHolder = (BigFilesItemHolder) holder;
            JunkChildItem item = activity.children.get(position);
            itemHolder.nameView.setText(item.getDisplayName());
            itemHolder.sizeView.setText(SizeFormatter.formatSize(item.size));
            itemHolder.bindData(item);
            itemHolder.checkBox.setChecked(item.isChildChecked);
            // Every change goes through the row listener (and its confirmation).
            itemHolder.checkBox.setClickable(false);
            itemHolder.applyCheckedColors(item);
            itemHolder.itemView.setOnClickListener(new BigFilesItemClickListener(this, itemHolder, item));
        }
    }

    @Override
    public int getItemCount() {
        return activity.children.size() == 0 ? 1 : activity.children.size();
    }

    @Override
    public int getItemViewType(int position) {
        return activity.children.size() == 0 ? 0 : 1;
    }
}
