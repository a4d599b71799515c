/*
 * Callback that the row action buttons call, when one is set, before doing their own work.
 */
package com.ralrobex.spaceplus.main.adapter;

public interface DismissCallback {
    void onDismiss();
}
