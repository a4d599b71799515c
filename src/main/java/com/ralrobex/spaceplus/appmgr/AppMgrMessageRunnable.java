/*
 * Handles a loader message on the handler thread. Only "2" has an effect: it refreshes the app
 * count and re-sorts every tab page.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;

class AppMgrMessageRunnable implements Runnable {

    final AppMgrMessageListener owner;
    final String message;

    AppMgrMessageRunnable(AppMgrMessageListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        if ("1".equals(message)) {

        } else if ("2".equals(message)) {
            owner.activity.updateAppCount(true);
            for (AppFreqBaseView freqBaseView : owner.activity.tabPages) {
                freqBaseView.sortAndNotify();
            }
        }
    }
}
