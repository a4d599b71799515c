/*
 * Click handler for the left action button on type 8 rows: it calls the dismiss callback if one is
 * set and, when c() returns true, calls d() on the same object, then refreshes this holder's icons
 * and all rows. A page event is reported either way.
 */
package com.ralrobex.spaceplus.main.adapter;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class SkinSwitchClickListener implements View.OnClickListener {

    final MainEntryAdapter adapter;
    final MainEntryViewHolder holder;

    SkinSwitchClickListener(MainEntryAdapter adapter, MainEntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null)
            adapter.actionListener.onDismiss();
        boolean skinApplied = solid.ren.skinlibrary.e.b.e().c();
        // When c() returns false the views are left unchanged, but the event below is still
        // reported.
        if (skinApplied) {
            solid.ren.skinlibrary.e.b.e().d();
            adapter.updateSkinIcons(holder);
            adapter.notifyDataSetChanged();
        }
        PageEvent event = new PageEvent("1002", "5001", "7", "2");
        DataReportManager2.getInstance().report(event);
    }
}
