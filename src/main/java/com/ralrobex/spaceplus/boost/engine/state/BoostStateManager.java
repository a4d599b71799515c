package com.ralrobex.spaceplus.boost.engine.state;

import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.List;

/**
 * Remembers how the last boost went, to decide whether another boost is worth running yet. After
 * a boost that stopped every running app the phone stays "boosted" for 5 minutes, after a partial
 * boost (or a junk clean that stopped apps) for 2 minutes.
 */
public class BoostStateManager {
    static final long COOLDOWN_FULL = 5 * 60 * 1000L;
    static final long COOLDOWN_PARTIAL = 2 * 60 * 1000L;

    private static volatile boolean allChecked = false;
    private static volatile long lastCleanTime = 0;

    /**
     * Set when the apps chosen for a boost were every app the scan found.
     */
    public static void setAllChecked(boolean checked) {
        allChecked = checked;
    }

    /**
     * Records a clean of running apps done elsewhere (the junk screen). An empty list changes
     * nothing.
     */
    public static void setCleanedProcesses(List<ProcessModel> processes) {
        if (processes == null || processes.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        lastCleanTime = now;
        allChecked = false;
        BoostPreferences.getInstance().setLastCleanTime(now);
    }

    /**
     * True when the last boost (lastBoostTime, or the last clean recorded here) lies less than the
     * cooldown before now. A clock set backwards gives a negative gap, which is never inside the
     * cooldown.
     */
    public static boolean isWithinCooldown(long lastBoostTime, long now) {
        long last = Math.max(lastBoostTime, lastCleanTime);
        if (last <= 0) {
            return false;
        }
        long gap = now - last;
        long cooldown = allChecked ? COOLDOWN_FULL : COOLDOWN_PARTIAL;
        return gap >= 0 && gap < cooldown;
    }
}
