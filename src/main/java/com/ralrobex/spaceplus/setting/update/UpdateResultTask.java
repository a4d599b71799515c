/*
 * Posted to the checker's Handler, so handleResponse runs on that Handler's thread with the
 * response that UpdateCheckTask received.
 */
package com.ralrobex.spaceplus.setting.update;

import retrofit2.Response;

/* package */class UpdateResultTask implements Runnable {
    final Response response;

    final UpdateCheckTask task;

    /* package */UpdateResultTask(UpdateCheckTask task, Response response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.checker.handleResponse(response);
    }
}
