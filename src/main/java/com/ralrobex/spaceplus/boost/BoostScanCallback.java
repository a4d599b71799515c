package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.List;

class BoostScanCallback extends com.ralrobex.spaceplus.boost.engine.callback.ScanCallback {
    final BoostActivity activity;

    BoostScanCallback(final BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinish(int operation, Object result) {
        final List<ProcessModel> filterList = BoostActivity.filterProcessList(result);
        // Posted at the front of the queue so the result is handled ahead of messages already
        // queued.
        activity.mHandler.postAtFrontOfQueue(new BoostResultRunnable(this, filterList));
    }
}
