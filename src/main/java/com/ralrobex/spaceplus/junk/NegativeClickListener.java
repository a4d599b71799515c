/*
 * Click handler that showMultiDialog sets on the multi-item dialog's negative button; its onClick
 * changes no state.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final UninstallDataModel model;


    NegativeClickListener(UninstallDataModel model) {
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
