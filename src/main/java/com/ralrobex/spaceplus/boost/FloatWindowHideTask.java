/*
 * Runnable posted by SpecialBoostManager's main-thread handler; when it runs, it calls
 * onBoostStart on the manager's float window if there is one.
 */
package com.ralrobex.spaceplus.boost;

class FloatWindowHideTask implements Runnable {
    final SpecialBoostManager manager;

    FloatWindowHideTask(SpecialBoostManager floatWindowMgr) {
        this.manager = floatWindowMgr;
    }

    @Override
    public void run() {
        if (this.manager.floatWindow != null) {
            this.manager.floatWindow.onBoostStart();
        }
    }
}
