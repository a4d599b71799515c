/*
 * Runs process cleanup off the caller's thread. The constructor turns CleanOptions into a list of
 * CleanTask objects, and startClean stores the listener before starting a CleanThread that starts
 * each task; each task's events reach that listener through TaskCallback.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

import android.content.Context;

import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;

import java.util.ArrayList;
import java.util.List;

public class BoostCleanEngine {
    static final String TAG = BoostCleanEngine.class.getSimpleName();
    /**
     * Filled only while the constructor runs, and read afterwards by CleanThread without locking.
     */
    List<CleanTask> tasks = new ArrayList();
    CleanListener listener = null;
    private Context context;

    public BoostCleanEngine(Context context, CleanOptions options) {
        this.context = context;
        applyOptions(options);
    }

    public void startClean(CleanListener listener) {
        this.listener = listener;
        CleanThread cleanThread = new CleanThread(this);
        cleanThread.setName("BoostCleanEngine clean");
        cleanThread.start();
    }

    private void applyOptions(CleanOptions options) {
        // flag 1: clean the processes given in params under key 1
        if ((options.flags & 1) != 0) {
            Object shortcutObj = options.params.get(1);
            CleanSettings settings = null;
            // A missing or wrongly typed value under key 1 falls back to a default CleanSettings
            // instead of failing.
            if (shortcutObj == null || !(shortcutObj instanceof CleanSettings)) {
                settings = new CleanSettings();
            } else {
                settings = (CleanSettings) shortcutObj;
            }
            ProcessCleanTask cleanUp = new ProcessCleanTask(this.context, settings);
            this.tasks.add(cleanUp);
        }
    }
}
