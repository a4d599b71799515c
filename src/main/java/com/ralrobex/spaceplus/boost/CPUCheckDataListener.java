/*
 * Takes CPU usage results for CPUCheckActivity and picks its next step: any non-empty selection
 * finishes the check, otherwise a fresh process scan starts.
 */
package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.engine.cpu.CpuCleanCallback;
import com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage;

import java.util.List;

class CPUCheckDataListener implements CpuCleanCallback {
    final CPUCheckActivity activity;

    CPUCheckDataListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int from) {
    }

    @Override
    public void onResult(int requestSource, List<CpuAppUsage> processList) {
        // A null or empty result leaves the earlier selection untouched, so a list kept from
        // before can still end the check.
        if (null != processList && processList.size() > 0) {
            activity.selectedProcesses = processList;
        }
        if (null != activity.selectedProcesses && !activity.selectedProcesses.isEmpty()) {
            activity.finishCheck();
        } else {
            activity.scanProcesses();
        }
    }
}
