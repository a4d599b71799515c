package com.ralrobex.spaceplus.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and binds the rows of one item type for MultiTypeAdapter.
 */
public abstract class ItemViewProvider<T, VH extends RecyclerView.ViewHolder> {

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindViewHolder(VH holder, T item);

    /** Makes a row (for the adapter). */
    public final VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return onCreateViewHolder(inflater, parent);
    }

    /** Fills a row with item (for the adapter). */
    public final void bind(VH holder, T item) {
        bindViewHolder(holder, item);
    }
}
