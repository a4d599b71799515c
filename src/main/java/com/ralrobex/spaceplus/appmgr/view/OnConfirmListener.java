/*
 * Callback run when the user confirms the installed-apps dialog.
 */
package com.ralrobex.spaceplus.appmgr.view;

public interface OnConfirmListener {
    void onConfirm();
}
