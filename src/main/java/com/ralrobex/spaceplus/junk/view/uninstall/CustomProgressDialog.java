package com.ralrobex.spaceplus.junk.view.uninstall;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress bar dialog shown while leftover files are deleted; it cannot be cancelled.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
