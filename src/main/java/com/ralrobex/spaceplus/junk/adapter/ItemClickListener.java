/*
 * Hands a clicked row's file entry to the adapter's selection callback. The callback is read at
 * click time, so the click is ignored while none is set.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

class ItemClickListener implements View.OnClickListener {
    final JunkListAdapter adapter;
    final FileInfo item;

    ItemClickListener(final JunkListAdapter adapter, final FileInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionCallback != null) {
            adapter.selectionCallback.onItemSelected(item);
        }
    }
}
