package com.ralrobex.spaceplus.setting.history.view.expandable.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row of an ExpandableBaseAdapter. A click on the row expands or collapses the
 * group; subclasses show the state (e.g. by turning an arrow) in setArrowRotation and
 * animateArrow, calling super first.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told of clicks on a group row, with the row's adapter position; returns whether the group
     * is expanded afterwards.
     */
    public interface OnGroupClickListener {
        boolean onGroupClick(int adapterPosition);
    }

    private OnGroupClickListener groupClickListener;
    private boolean expanded;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    /**
     * Shows the state at once, without animation; called on every bind.
     */
    public void setArrowRotation(boolean expand) {
        expanded = expand;
    }

    /**
     * Shows a change of state; called after setArrowRotation when the user toggles the group.
     */
    public void animateArrow(boolean expand) {
        expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && groupClickListener != null) {
            boolean expand = groupClickListener.onGroupClick(position);
            if (expand != expanded) {
                setArrowRotation(expand);
                animateArrow(expand);
            }
        }
    }
}
