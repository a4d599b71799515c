/*
 * Scan listener for the whitelist add screen. It ignores start, progress and per-item results and
 * acts only on the finish call, where it filters the scanned processes and passes the kept ones to
 * activity.updateWhiteList.
 */
package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

class WhiteListScanCallback implements CpuCleanRequest {
    final BoostAddWhiteListActivity activity;

    WhiteListScanCallback(BoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(int type) {

    }

    @Override
    public void onScanProgress(int type, Object data) {

    }

    @Override
    public void onScanResult(int type, Object data) {

    }

    @Override
    public void onScanFinish(int type, Object obj) {
        // instanceof already rejects null; any other result type leaves the screen untouched.
        if(obj!=null && obj instanceof  ProcessResultProvider) {
            List<ProcessModel> results = ((ProcessResultProvider) obj).getProcessList();
            NLog.d(BoostAddWhiteListActivity.TAG,"-->:: onScanFinish results.size = "+results.size());
            List<ProcessModel> whiteModels = new ArrayList<ProcessModel>();
            for(ProcessModel model : results) {
                // The process type is looked up in ProcessManager by package name, not read from
                // the model.
                int mType = ProcessManager.getInstance().getProcessType(model.getPackageName());
                // forceShow overrides the other checks. A hidden model with forceShow set is kept,
                // while a visible model whose type BoostFilterUtil treats as protected is dropped
                // unless it is forced.
                if(model.forceShow || (!model.isHidden() && !BoostFilterUtil.isProtected(mType))) {
                    whiteModels.add(model);
                }
            }

            NLog.d(BoostAddWhiteListActivity.TAG, "-->:: onScanFinish (mIsHide)whiteModels.size = "+whiteModels.size());
            activity.updateWhiteList(whiteModels);
        }
    }
}
