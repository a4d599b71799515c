/*
 * Click handler for the right action button on type 8 rows: it calls the adapter's dismiss
 * callback if one is set, asks the adapter to apply the skin for this holder, then reports a page
 * event.
 */
package com.ralrobex.spaceplus.main.adapter;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class ItemActionClickListener implements View.OnClickListener {

    final MainEntryAdapter adapter;
    final MainEntryViewHolder holder;

    ItemActionClickListener(MainEntryAdapter adapter, MainEntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null)
            adapter.actionListener.onDismiss();
        adapter.applySkin(holder);
        // Differs from SkinSwitchClickListener's event only in its third field, "6" instead of
        // "7".
        PageEvent event = new PageEvent("1002", "5001", "6", "2");
        DataReportManager2.getInstance().report(event);
    }

}
