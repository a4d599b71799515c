package com.ralrobex.spaceplus.boost;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.boost.view.headerAdapter.BaseHeaderAdapter;
import com.ralrobex.spaceplus.boost.view.headerAdapter.InflaterViewHolder;
import com.hawk.clean.spaceplus.R;

class BoostHeaderAdapter extends BaseHeaderAdapter {
    final BoostActivity activity;

    BoostHeaderAdapter(BoostActivity activity, int numHeaders, int numFooters, RecyclerView.Adapter wrapped) {
        super(numHeaders, numFooters, wrapped);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType) {
        // No header holder is built, so this adapter is only usable with zero headers.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType) {
        // Every footer type uses layout c8. Binding does nothing, so the footer content is static.
        return new InflaterViewHolder(inflater, parent, R.layout.c8);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
