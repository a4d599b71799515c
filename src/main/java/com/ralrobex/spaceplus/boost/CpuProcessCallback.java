package com.ralrobex.spaceplus.boost;

import android.text.TextUtils;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.List;

class CpuProcessCallback implements com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest {
    final CPUCheckActivity activity;

    CpuProcessCallback(final CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(int operation) {
    }

    @Override
    public void onScanFinish(int i, Object data) {
        if (data != null && data instanceof com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider) {
            final List<ProcessModel> modelList = ((com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider) data).getProcessList();
            if (modelList != null && modelList.size() > 0) {
                // processModels is replaced on each non-empty result, but selectedProcesses is
                // only ever appended to, so entries from earlier scans stay in it.
                activity.processModels = new ArrayList<>();
                for (ProcessModel processModel :
                        modelList) {
                    // Null, unchecked and nameless models are skipped. For example, of three
                    // models where one is unchecked and one has an empty name, only one is kept.
                    if (processModel == null ||
                            !processModel.isChecked() ||
                            TextUtils.isEmpty(processModel.getPackageName()))
                        continue;
                    activity.processModels.add(processModel);
                    final com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage appUsage = new com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage();
                    appUsage.packageName = processModel.getPackageName();
                    appUsage.cpuUsage = processModel.getCpuUsage();
                    activity.selectedProcesses.add(appUsage);
                }
                if (activity.selectedProcesses != null && activity.selectedProcesses.size() > 0) {
                    activity.batchMode = true;
                }
            }
        }
        // This call also runs for null, foreign or empty results, so the activity is told the
        // check is over in every case.
        activity.finishCheck();
    }

    @Override
    public void onScanProgress(int i, Object data) {
    }

    @Override
    public void onScanResult(int operation, Object data) {
    }
}
