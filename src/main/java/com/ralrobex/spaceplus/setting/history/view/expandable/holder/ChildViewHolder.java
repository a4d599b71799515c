package com.ralrobex.spaceplus.setting.history.view.expandable.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row of an ExpandableBaseAdapter. Child rows do not react to clicks.
 */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
