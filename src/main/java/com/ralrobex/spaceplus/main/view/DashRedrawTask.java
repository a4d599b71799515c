/*
 * Runs the HomeDashView's tickTask only while its running flag is set, so a stopped view skips the
 * tick.
 */
package com.ralrobex.spaceplus.main.view;

class DashRedrawTask implements Runnable{
    final HomeDashView view;

    DashRedrawTask(HomeDashView view){
        this.view = view;
    }

    @Override
    public void run() {
        if (view.running.get()) {
            view.tickTask.run();
        }
    }
}
