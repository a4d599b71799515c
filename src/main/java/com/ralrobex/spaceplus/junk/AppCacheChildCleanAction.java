package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

/**
 * The folder dialog's clean: only this folder is cleaned.
 */
class AppCacheChildCleanAction implements JunkAdvancedSizeDialog.IJunkDialogAction {
    final JunkAdvancedAppCacheActivity activity;
    final JunkChild child;

    AppCacheChildCleanAction(JunkAdvancedAppCacheActivity activity, JunkChild child) {
        this.activity = activity;
        this.child = child;
    }

    @Override
    public void ok() {
        activity.cleanChild(child);
    }

    @Override
    public void cancle() {
    }
}
