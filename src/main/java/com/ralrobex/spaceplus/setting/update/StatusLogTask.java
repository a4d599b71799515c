/*
 * Runnable that passes its stored message to handleFailure on the owner's checker when it runs.
 */
package com.ralrobex.spaceplus.setting.update;

class StatusLogTask implements Runnable {

    final UpdateCheckTask owner;
    final String message;

    StatusLogTask(UpdateCheckTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.checker.handleFailure(message);
    }
}
