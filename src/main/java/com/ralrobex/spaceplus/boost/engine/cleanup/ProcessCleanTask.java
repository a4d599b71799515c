package com.ralrobex.spaceplus.boost.engine.cleanup;

import android.content.Context;

import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;
import com.ralrobex.spaceplus.boost.onekey.ProcessKiller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops every app of its CleanSettings, one after another on the caller's thread. Each stopped
 * app is reported with onUpdate; the result is the list of stopped apps.
 */
class ProcessCleanTask extends CleanTask<CleanSettings> {
    static final int TASK_ID = 1;

    ProcessCleanTask(Context context, CleanSettings settings) {
        super(context, settings);
    }

    @Override
    public int getId() {
        return TASK_ID;
    }

    @Override
    public void start(TaskResultListener listener) {
        running = true;
        listener.onComplete();
        List<ProcessModel> cleaned = new ArrayList<ProcessModel>();
        List<ProcessModel> processes = data != null && data.processes != null
                ? new ArrayList<ProcessModel>(data.processes) : new ArrayList<ProcessModel>();
        for (ProcessModel model : processes) {
            if (model != null && ProcessKiller.killProcess(model)) {
                cleaned.add(model);
                listener.onUpdate(model);
            }
        }
        if (!cleaned.isEmpty()) {
            BoostPreferences.getInstance().setLastCleanTime(System.currentTimeMillis());
        }
        running = false;
        listener.onResult(cleaned);
    }
}
