/*
 * Sets the activity's header offset to the scroll content's height, read at the moment this runs.
 */
package com.ralrobex.spaceplus.junk;

class JunkHeightRunnable implements Runnable {
    final JunkActivity activity;

    JunkHeightRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setHeaderOffset(activity.scrollContent.getHeight());
    }
}
