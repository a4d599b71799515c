/*
 * Receives the clicked row index, or -1 when the selection is cleared.
 */
package com.ralrobex.spaceplus.setting.feedback.adapter;

public interface OnItemClickListener {
    void onItemSelected(int position);
}
