package com.ralrobex.spaceplus.boost;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ralrobex.spaceplus.boost.view.CustomGridLayoutManager;
import com.ralrobex.spaceplus.boost.view.headerAdapter.BaseHeaderAdapter;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

class BoostPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BoostActivity activity;
    final BaseHeaderAdapter adapter;

    BoostPreDrawListener(BoostActivity activity, BaseHeaderAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        activity.mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.mContainer = (FrameLayout) activity.findViewById(R.id.ct);
        activity.mRecyclerView.setAdapter(adapter);
        activity.mGridLayoutManager = new CustomGridLayoutManager(activity);
        activity.mRecyclerView.setLayoutManager(activity.mGridLayoutManager);
        activity.mFab.setOnClickListener(activity);

        if (activity.mAdapter != null) {
            // Both casts require BoostActivity to implement the checked and detail listener
            // interfaces; if it does not, a ClassCastException is thrown here.
            activity.mAdapter.setProcessCheckedListener((com.ralrobex.spaceplus.boost.adapter.OnProcessCheckedListener) activity);
            activity.mAdapter.setDetailClickListener((com.ralrobex.spaceplus.boost.adapter.OnDetailClickListener) activity);
        }
        activity.mToolbarSize = activity.mRecyclerView.getVerticalFadingEdgeLength();
        activity.mGridLayoutManager.setScrollEnabled(false);
        NLog.d(BoostActivity.TAG2, "mRecyclerView addOnPreDrawListener startScan");
        // startScan comes last, so scan results arrive with the adapter and layout manager already
        // in place.
        activity.startScan();
        // Returning false cancels this draw pass, so nothing is drawn until the new adapter and
        // layout manager take effect.
        return false;
    }
}
