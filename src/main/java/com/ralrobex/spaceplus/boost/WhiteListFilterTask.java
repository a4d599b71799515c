/*
 * Background step of the whitelist screen: builds and sorts the displayable apps from the raw
 * list, then hands the result back to WhiteListHandler as a what=2 message for the UI update.
 */
package com.ralrobex.spaceplus.boost;

import android.os.Message;

import java.util.List;

class WhiteListFilterTask implements Runnable {
    final WhiteListHandler handler;
    final List list;

    WhiteListFilterTask(WhiteListHandler handler, List list) {
        this.handler = handler;
        this.list = list;
    }

    @Override
    public void run() {
        List shownList = BoostAddWhiteListActivity.sortShownApps(BoostAddWhiteListActivity.buildShownApps(this.list));
        Message msg = this.handler.obtainMessage();
        msg.what = 2;
        msg.obj = shownList;
        this.handler.sendMessage(msg);
    }
}
