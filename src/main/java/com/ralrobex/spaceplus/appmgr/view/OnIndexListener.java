/*
 * Callback for a selected index and for scroll offsets in x and y.
 */
package com.ralrobex.spaceplus.appmgr.view;

public interface OnIndexListener {
    void onSelected(int index);

    void onScrolled(int scrollX, int scrollY);
}
