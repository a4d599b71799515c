package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.List;

class ProcessFilterCallback implements com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest {

    final PWLActivity activity;

    ProcessFilterCallback(final PWLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(int operation, Object data) {
        if (data != null && data instanceof com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider) {
            final List<ProcessModel> modelList = ((com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider) data).getProcessList();
            final List<ProcessModel> processItems = new ArrayList<>();
            for (ProcessModel di : modelList) {
                int policy = ProcessManager.getInstance().getProcessType(di.getPackageName());
                // Example: a whitelisted system app is kept, while a user app whose policy counts
                // as protected is dropped.
                if (di.whiteListed || (!di.isSystem() && !com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil.isProtected(policy))) {
                    processItems.add(di);
                }
            }
            activity.mergeProcessList(processItems);
        }
    }

    @Override
    public void onScanStart(int operation) {
    }

    @Override
    public void onScanFinish(int i, Object data) {
    }

    @Override
    public void onScanProgress(int i, Object data) {
    }
}
