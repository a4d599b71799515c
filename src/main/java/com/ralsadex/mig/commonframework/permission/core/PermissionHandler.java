package com.ralsadex.mig.commonframework.permission.core;

import android.app.Activity;

import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;
import com.ralsadex.mig.commonframework.permission.helper.PermissionUiCallback;

/**
 * Receives the outcome of the request a PermissionHelper makes: granted, denied, or denied with
 * "don't ask again". Subclasses act on the outcomes they care about.
 */
public abstract class PermissionHandler implements PermissionUiCallback {

    protected final Activity activity;
    protected final PermissionHelper helper;

    public PermissionHandler(Activity activity, PermissionHelper helper) {
        this.activity = activity;
        this.helper = helper;
        if (helper != null) {
            helper.setHandler(this);
        }
    }

    @Override
    public void request() {
        if (helper != null) {
            helper.request();
        }
    }

    /**
     * Called when the screen resumes after a request: a permission granted meanwhile (e.g. in the
     * system settings) counts as granted.
     */
    @Override
    public void refreshUi() {
        if (helper != null && helper.isGranted()) {
            onGranted();
        }
    }

    public abstract void onGranted();

    protected void onDenied() {
    }

    protected void onNeverAskAgain() {
    }

    /**
     * Entry for PermissionHelper, which lives in another package.
     */
    public void dispatch(int outcome) {
        switch (outcome) {
            case PermissionHelper.GRANTED:
                onGranted();
                break;
            case PermissionHelper.NEVER_ASK_AGAIN:
                onNeverAskAgain();
                break;
            default:
                onDenied();
                break;
        }
    }
}
