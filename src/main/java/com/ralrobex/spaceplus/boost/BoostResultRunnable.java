package com.ralrobex.spaceplus.boost;

import java.util.List;

class BoostResultRunnable implements Runnable {

    final BoostScanCallback callback;
    final List list;

    BoostResultRunnable(BoostScanCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Same action as BoostHandler message 4, using the filtered list.
        callback.activity.onScanFinished(list);
    }
}
