package com.ralrobex.spaceplus.junk.view.uninstall;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.hawk.clean.spaceplus.R;

/**
 * Leftover dialog shown by an activity of its own (when floating windows are not allowed).
 */
public class MyAlertDialog extends Dialog {

    MyAlertDialog(Context context) {
        super(context, R.style.co);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder extends BuilderBase {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContentView(buildView(dialog));
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            return dialog;
        }

        @Override
        public MyAlertDialog showIsOutsideCancelable(boolean cancelable) {
            MyAlertDialog dialog = create();
            dialog.setCanceledOnTouchOutside(cancelable);
            try {
                dialog.show();
            } catch (Exception e) {
                return null;
            }
            return dialog;
        }
    }
}
