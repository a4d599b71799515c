package com.ralrobex.spaceplus.base.utils.monitor;

import com.ralsadex.framework.log.NLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches app-wide events to the listeners registered for them: package installs and removals
 * (param2 is the broadcast Intent) and the junk size found (param2 is the size in bytes).
 */
public class MonitorManager {
    private static final String TAG = MonitorManager.class.getSimpleName();

    public static final int PACKAGE_ADDED = 1;
    public static final int PACKAGE_REMOVED = 2;
    public static final int MONITOR_JUNK_SIZE = 3;

    private static final MonitorManager instance = new MonitorManager();

    private final ConcurrentHashMap<Integer, List<MonitorListener>> listeners = new ConcurrentHashMap<>();

    public static MonitorManager getInstance() {
        return instance;
    }

    public void addListener(int action, MonitorListener listener) {
        List<MonitorListener> list = listeners.get(action);
        if (list == null) {
            listeners.putIfAbsent(action, new CopyOnWriteArrayList<MonitorListener>());
            list = listeners.get(action);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(int action, MonitorListener listener) {
        List<MonitorListener> list = listeners.get(action);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Runs every listener of the action on the caller's thread; a failing listener is logged. */
    public void triggerMonitor(int action, Object param1, Object param2) {
        List<MonitorListener> list = listeners.get(action);
        if (list == null) {
            return;
        }
        for (MonitorListener listener : list) {
            try {
                listener.onMonitorEvent(action, param1, param2);
            } catch (Exception e) {
                NLog.e(TAG, "listener of %d failed: %s", action, e.getMessage());
            }
        }
    }
}
