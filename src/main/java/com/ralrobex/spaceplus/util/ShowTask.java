/*
 * Runnable posted by CustomToast.showInternal for a delayed show; it shows only while the owner's
 * canShow is false.
 */
package com.ralrobex.spaceplus.util;

class ShowTask implements Runnable {
    final CustomToast owner;

    ShowTask(CustomToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.canShow) {
            owner.showNow();
        }
    }
}
