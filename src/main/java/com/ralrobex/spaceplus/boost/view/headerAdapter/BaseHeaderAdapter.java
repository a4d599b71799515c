/*
 * Wraps another RecyclerView adapter and surrounds its items with a fixed number of header and
 * footer rows whose holders come from subclasses. Outer positions run headers first, then the
 * wrapped items, then footers, and getWrappedPosition removes the header offset before a call goes
 * to the wrapped adapter. Each view type packs the row kind in its low bits and puts the header
 * index, footer index or wrapped type above ItemViewType.CHUNK_SIZE; onCreateViewHolder splits it
 * apart again. A HeaderAdapterObserver relays the wrapped adapter's change events to this adapter.
 */
package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHeaderAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerView.AdapterDataObserver observer;
    /**
     * While false, getWrappedItemCount reports zero, so footers follow the headers directly, and
     * HeaderAdapterObserver stops forwarding events.
     */
    private boolean attached = true;
    private final int headerCount;
    private final int footerCount;

    public BaseHeaderAdapter(int headerCount, int footerCount, RecyclerView.Adapter wrappedAdapter) {
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        // false means no notifyDataSetChanged is sent while the first adapter is being registered.
        setWrappedAdapter(wrappedAdapter, false);
    }

    @Override
    public int getItemCount() {
        return getWrappedItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeader(position)) {
            int headerType = getHeaderIndex(position);
            // Example: header index 2 is stored as 2 shifted left by CHUNK_SIZE above HEADER's
            // value, and onCreateViewHolder shifts it back to pass 2 to createHeaderViewHolder.
            viewType = ItemViewType.HEADER.getValue() | (headerType << ItemViewType.CHUNK_SIZE);
        } else if (isFooter(position)) {
            int footerType = getFooterIndex(position);
            viewType = ItemViewType.FOOTER.getValue() | (footerType << ItemViewType.CHUNK_SIZE);
        } else if (isItem(position)) {
            try {
                int wrapType = wrappedAdapter.getItemViewType(getWrappedPosition(position));
                viewType = ItemViewType.ITEM.getValue() | (wrapType << ItemViewType.CHUNK_SIZE);
            } catch (Exception ex) {
                ex.printStackTrace();
                viewType = ItemViewType.BLANK.getValue();
            }
        } else {
            viewType = ItemViewType.BLANK.getValue();
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows go to the subclass hooks; only item rows reach the wrapped
        // adapter, with the header offset removed.
        if (isHeader(position)) {
            bindHeaderViewHolder(holder, getHeaderIndex(position));
        } else if (isFooter(position)) {
            bindFooterViewHolder(holder, getFooterIndex(position));
        } else if (isItem(position)) {
            wrappedAdapter.onBindViewHolder(holder, getWrappedPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The right shift recovers the header index, footer index or wrapped type; the mask then
        // clears those high bits, so adapterType keeps only the row kind.
        final int actualType = viewType >> ItemViewType.CHUNK_SIZE;
        final int mask = ~(actualType << ItemViewType.CHUNK_SIZE);
        int adapterType = mask & viewType;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (ItemViewType.fromValue(adapterType)) {
            case HEADER:
                holder = createHeaderViewHolder(inflater, parent, actualType);
                break;

            case ITEM:
                // The wrapped adapter gets back its own view type, not the packed one.
                holder = wrappedAdapter.onCreateViewHolder(parent, actualType);
                break;

            case FOOTER:
                holder = createFooterViewHolder(inflater, parent, actualType);
                break;

            default:
                break;
        }

        // Unknown kinds and hooks that return null both end with a blank holder, so a null from a
        // hook never reaches RecyclerView.
        if (holder == null) {
            holder = createBlankViewHolder(inflater, parent);
        }
        return holder;
    }

    // support method

    public int getWrappedItemCount() {
        if (wrappedAdapter == null || !isAttached()) {
            return 0;
        } else {
            return wrappedAdapter.getItemCount();
        }
    }

    public int getFooterCount() {
        return footerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isOutOfBounds(int position) {
        return position >= getItemCount();
    }

    /**
     * 是否为脚部
     */
    public boolean isFooter(int position) {
        return getFooterIndex(position) >= 0;
    }

    /**
     * 是否为头部
     */
    public boolean isHeader(int position) {
        return getHeaderIndex(position) >= 0;
    }

    public boolean isItem(int position) {
        return !isHeader(position) && !isFooter(position) && !isOutOfBounds(position);
    }

    public int toAdapterPosition(int wrappedPosition) {
        return getHeaderCount() + wrappedPosition;
    }

    public int getWrappedPosition(int adapterPosition) {
        // Returns -1 for header, footer and out-of-range positions; with 2 headers, outer position
        // 5 maps to wrapped position 3.
        return isItem(adapterPosition) ? adapterPosition - getHeaderCount() : -1;
    }

    // support api methods

    public RecyclerView.ViewHolder createBlankViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    protected void setWrappedAdapter(RecyclerView.Adapter adapter, boolean notify) {
        // The old observer is removed first so the previous adapter no longer drives this
        // adapter's notifications.
        if (wrappedAdapter != null && observer != null) {
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }
        wrappedAdapter = adapter;
        observer = null;
        if (wrappedAdapter != null) {
            observer = new HeaderAdapterObserver(this);
            wrappedAdapter.registerAdapterDataObserver(observer);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    protected int getHeaderIndex(int position) {
        // Headers occupy positions 0 to headerCount - 1, so the index equals the position; with 2
        // headers, position 2 returns -1.
        if (getHeaderCount() == 0 || position < 0 || position > (0 + getHeaderCount() - 1)) {
            return -1;
        }
        return position - 0;
    }

    protected int getFooterIndex(int position) {

        if (getFooterCount() == 0) {
            return -1;
        } else if (position >= (getHeaderCount() + getWrappedItemCount()) && position <= (getHeaderCount() + getWrappedItemCount() + getFooterCount() - 1)) {
            return position - (getHeaderCount() + getWrappedItemCount());
        }
        return -1;
    }

    /**
     * 头部信息
     */
    public abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerIndex);

    /**
     * 脚部信息
     */
    public abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int footerIndex);
}
