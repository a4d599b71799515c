package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

class QuickBoostScanCallback extends com.ralrobex.spaceplus.boost.engine.callback.ScanCallback {
    final QuickBoostActivity activity;

    QuickBoostScanCallback(QuickBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinish(int operation, Object result) {
        activity.boostProgress = 0;
        final List<com.ralrobex.spaceplus.boost.engine.data.ProcessModel> processList = QuickBoostActivity.getNormalBoostProcessList(result);
        if (processList == null || processList.size() < 1) {
            OneKeyBoost.showInitialTips();
            activity.finish();
        } else {
            final ArrayList<String> pkgList = new ArrayList<>();
            // Example: processes with memory sizes 100 and 50 plus this app's own process give two
            // packages and a boostProgress of 150.
            for (ProcessModel pi : processList) {
                if (!activity.getPackageName().equals(pi.getPackageName())) {
                    pkgList.add(pi.getPackageName());
                    activity.boostProgress += pi.getMemorySize();
                }
            }
            // A list that holds only this app arrives here empty, so it ends the same way as
            // having no list at all.
            if (pkgList.size() < 1) {
                OneKeyBoost.showInitialTips();
                activity.finish();
            } else {
                activity.runOnUiThread(new ForceStopRunnable(this, pkgList));
                final BoostEvent event = new BoostEvent();
                event.mEntry = "4";
                event.mAction = "2";
                event.mSuperboost = "1";
                event.mSuggestSize = SizeFormatter.formatSize(activity.boostProgress);
                event.mScantime = String.valueOf(System.currentTimeMillis() - QuickBoostActivity.startTime3);
                DataReportManager2.getInstance().report(event);
            }
        }
    }
}
