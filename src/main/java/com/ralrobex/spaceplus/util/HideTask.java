/*
 * Runnable posted by CustomToast.scheduleHide; running it performs the full hide, which also
 * cancels pending tasks.
 */
package com.ralrobex.spaceplus.util;

class HideTask implements Runnable {
    final CustomToast owner;

    HideTask(CustomToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
