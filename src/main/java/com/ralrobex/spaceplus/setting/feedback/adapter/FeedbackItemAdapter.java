/*
 * Shows feedback items as rows of a name and a checkbox that mirrors each item's isSelected flag.
 * The adapter reads the very list it was given, so code that changes those flags and rebinds sees
 * the change. Clicks are handled in ItemViewHolder, which asks getSelectedPosition and reports to
 * this adapter's listener.
 */
package com.ralrobex.spaceplus.setting.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.hawk.clean.spaceplus.R;

import java.util.List;

public class FeedbackItemAdapter  extends RecyclerView.Adapter<ItemViewHolder> {

    private List<FeedbackItemBean> items;
    /**
     * Package-visible so ItemViewHolder can call it directly; when it is null, clicks report
     * nothing.
     */
    OnItemClickListener listener;

    public FeedbackItemAdapter(List<FeedbackItemBean> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.c6, parent, false);
        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public void bindItem(ItemViewHolder holder, int position) {
        FeedbackItemBean itemBean = items.get(position);
        holder.nameView.setText(itemBean.fbItemName);
        holder.checkBox.setChecked(itemBean.isSelected);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the index of the first selected item, or -1 if none is; e.g. flags false, true, true
     * give 1.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }
}
