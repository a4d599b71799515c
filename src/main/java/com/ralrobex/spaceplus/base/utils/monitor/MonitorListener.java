package com.ralrobex.spaceplus.base.utils.monitor;

/**
 * Hears one kind of app-wide event (see MonitorManager's constants).
 */
public interface MonitorListener {
    /**
     * @return a listener's own result code; 0 when it has nothing to say.
     */
    int onMonitorEvent(int action, Object param1, Object param2);
}
