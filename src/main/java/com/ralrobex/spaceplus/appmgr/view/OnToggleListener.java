/*
 * Callback told whether something was switched on or off.
 */
package com.ralrobex.spaceplus.appmgr.view;

public interface OnToggleListener {
    public void onToggled(boolean on);
}
