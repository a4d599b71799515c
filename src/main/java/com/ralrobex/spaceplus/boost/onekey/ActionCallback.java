package com.ralrobex.spaceplus.boost.onekey;

/**
 * Called by BoostAppLauncher.stopApp once the user has been sent to the app-details page, or,
 * with the accessibility service, once the app has been stopped.
 */
public interface ActionCallback {
    void onAction();
}
