package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.onekey.ActionCallback;
import com.ralsadex.framework.log.NLog;

class UserLeaveListener implements ActionCallback {
    final BoostProcessListener host;

    UserLeaveListener(BoostProcessListener activity) {
        this.host = activity;
    }

    @Override
    public void onAction() {
        // Only logs the event.
        NLog.d(BoostActivity.TAG2, "onUserLeave");
    }
}
