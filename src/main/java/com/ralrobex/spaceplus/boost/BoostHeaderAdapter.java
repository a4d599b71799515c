package com.ralrobex.spaceplus.boost;

import android.support.v7.widget.dw;
import android.support.v7.widget.ew;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.boost.view.headerAdapter.BaseHeaderAdapter;
import com.ralrobex.spaceplus.boost.view.headerAdapter.InflaterViewHolder;
import com.hawk.clean.spaceplus.R;

class BoostHeaderAdapter extends BaseHeaderAdapter {
    final BoostActivity activity;

    BoostHeaderAdapter(BoostActivity activity, int numHeaders, int numFooters, dw wrapped) {
        super(numHeaders, numFooters, wrapped);
        this.activity = activity;
    }

    @Override
    public ew onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType) {
        // No header holder is built, so this adapter is only usable with zero headers.
        return null;
    }

    @Override
    public ew onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType) {
        // Every footer type uses layout c8. Binding does nothing, so the footer content is static.
        return new InflaterViewHolder(inflater, parent, R.layout.c8);
    }

    @Override
    public void onBindHeaderViewHolder(ew holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(ew holder, int position) {

    }
}
