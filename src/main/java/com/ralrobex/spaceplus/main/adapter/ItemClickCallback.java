/*
 * Receives the ScanItem of the tapped row, called from MainEntryViewHolder.onClick.
 */
package com.ralrobex.spaceplus.main.adapter;

import com.ralrobex.spaceplus.main.bean.ScanItem;

public interface ItemClickCallback {
    void onItemClick(ScanItem item);
}
