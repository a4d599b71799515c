/*
 * An ActionCallback for JunkActivity whose onAction does nothing, so invoking it has no effect.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.boost.onekey.ActionCallback;

class JunkEmptyCallback implements ActionCallback {

    final JunkActivity activity;

    JunkEmptyCallback(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
