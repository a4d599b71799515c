package com.ralsadex.mig.commonframework.permission.helper;

/**
 * A screen's side of a runtime permission request: starts the request and brings the screen up to
 * date when the user comes back (e.g. from the system settings).
 */
public interface PermissionUiCallback {

    void request();

    void refreshUi();
}
