/*
 * When the flame cleaning animation ends, marks the scan time on the presenter, but only for a
 * scan the user did not stop and with every item checked.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.view.CleanAnimaFlameView;

class JunkFlameAnimEndCallback implements CleanAnimaFlameView.AnimEndCallback {

    final JunkActivity activity;

    JunkFlameAnimEndCallback(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (!JunkActivity.fromCompletion && activity.isAllChecked()) {
            ((JunkCleanPresenter) activity.junkPresenter).markScanTime();
        }
    }
}
