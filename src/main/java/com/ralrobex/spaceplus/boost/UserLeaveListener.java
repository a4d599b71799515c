package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.onekey.UserLeaveCallback;
import com.ralsadex.framework.log.NLog;

class UserLeaveListener implements UserLeaveCallback {
    final BoostProcessListener host;

    UserLeaveListener(BoostProcessListener activity) {
        this.host = activity;
    }

    @Override
    public void onUserLeave() {
        // Only logs the event.
        NLog.d(BoostActivity.TAG2, "onUserLeave");
    }
}
