package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards wrapped-adapter changes to the header adapter, but only while it is attached.
 */
class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {

    final BaseHeaderAdapter adapter;

    HeaderAdapterObserver(BaseHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (adapter.isAttached()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void a(int positionStart, int itemCount) {
        super.a(positionStart, itemCount);
        if (adapter.isAttached()) {
            adapter.a(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

    @Override
    public void b(int positionStart, int itemCount) {
        super.b(positionStart, itemCount);
        if (adapter.isAttached()) {
            adapter.b(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

    @Override
    public void c(int positionStart, int itemCount) {
        super.c(positionStart, itemCount);
        if (adapter.isAttached()) {
            adapter.c(adapter.toAdapterPosition(positionStart), itemCount);
        }
    }

}
