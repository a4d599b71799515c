/*
 * Listens to the wrapped adapter and repeats each of its change notifications on the outer
 * BaseHeaderAdapter, with positions moved past the header rows. While isAttached is false, events
 * are dropped.
 */
package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.support.v7.widget.RecyclerView;

class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {

    final BaseHeaderAdapter adapter;

    HeaderAdapterObserver(BaseHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (adapter.isAttached()) {
            // A full change becomes a full refresh of the outer list, headers and footers
            // included.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        if (adapter.isAttached()) {
            // toAdapterPosition adds the header count: with 1 header, a change at wrapped position
            // 3 is reported at outer position 4.
            adapter.notifyItemRangeChanged(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (adapter.isAttached()) {
            adapter.notifyItemRangeInserted(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        if (adapter.isAttached()) {
            adapter.notifyItemRangeRemoved(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        if (adapter.isAttached()) {
            // Only the start and end positions are forwarded, each shifted by the header count, as
            // a single-item move.
            adapter.notifyItemMoved(adapter.toAdapterPosition(fromPosition), adapter.toAdapterPosition(toPosition));
        }
    }

}
