/*
 * A ViewHolder that can inflate its item layout from a resource id and can stretch it to the
 * parent's measured height.
 */
package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InflatedViewHolder extends RecyclerView.ViewHolder {

    protected static View inflate(LayoutInflater inflater, ViewGroup parent, int resId) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives the view layout params from it.
        return inflater.inflate(resId, parent, false);
    }

    public InflatedViewHolder(View itemView) {
        super(itemView);
    }

    public InflatedViewHolder(LayoutInflater inflater, ViewGroup parent, int resId) {
        this(inflater, parent, resId, false);
    }

    /**
     * matchParent 为 true 时，将布局高度设为父布局的高度
     */
    public InflatedViewHolder(LayoutInflater inflater, ViewGroup parent, int resId, boolean matchParent) {
        super(inflate(inflater, parent, resId));
        if (matchParent && parent != null) {
            // Uses the parent's current measured height, so a parent that has not been measured
            // yet gives height 0.
            getItemView().getLayoutParams().height = parent.getMeasuredHeight();
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

}
