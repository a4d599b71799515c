/*
 * Handles the submit button of SubmitInfoDialog. It validates the three cached fields, sends them
 * through submitFeedback when the network is available, and otherwise shows a toast for the first
 * problem it finds.
 */
package com.ralrobex.spaceplus.main.view;

import android.view.View;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.network.NetworkHelper;

class SubmitClickListener implements View.OnClickListener {
    final SubmitInfoDialog dialog;

    SubmitClickListener(SubmitInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean isValidName = dialog.isValidName(dialog.name);
        boolean isValidPhone = dialog.isValidPhone(dialog.phone);
        boolean isValidImei = dialog.isValidImei(dialog.imei);
        // The patterns reject empty strings, so a fully valid form also passes isFormFilled.
        if (dialog.isFormFilled() && isValidName && isValidPhone && isValidImei) {
            // Any exception from the network check or submitFeedback is printed and swallowed, and
            // the dialog stays open.
            try {
                if (NetworkHelper.sharedHelper().isNetworkAvailable()) {
                    dialog.submitFeedback(dialog.name, dialog.imei, dialog.phone);
                } else {

                    dialog.showToast(ResourceUtil.getString(R.string.dz));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isValidName) {
            dialog.showToast(ResourceUtil.getString(R.string.nw));
        } else if (!isValidPhone) {
            dialog.showToast(ResourceUtil.getString(R.string.nx));
        } else if (!isValidImei) {
            dialog.showToast(ResourceUtil.getString(R.string.nv));
        }
    }
}
