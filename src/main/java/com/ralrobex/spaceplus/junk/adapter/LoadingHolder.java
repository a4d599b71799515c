/*
 * Holds the views of a row shown while the junk list is still loading.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.CustomLoading;

/**
 * 列表loading
 */
class LoadingHolder {
    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    CustomLoading loadingView;
    ImageView badgeView;
    CheckBox checkBox;
    ImageView arrowView;

    final JunkListController owner;

    LoadingHolder(final JunkListController owner) {
        this.owner = owner;
    }

    /**
     * loadingView must be assigned before this is called, because the constructor sets only the
     * owner.
     */
    public void showLoading() {
        loadingView.loading();
    }

}
