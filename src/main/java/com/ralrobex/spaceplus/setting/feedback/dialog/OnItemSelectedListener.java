/*
 * Receives the index picked in the dialog, or -1 when the selection was cleared.
 */
package com.ralrobex.spaceplus.setting.feedback.dialog;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
