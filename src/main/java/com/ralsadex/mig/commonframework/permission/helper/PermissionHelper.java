package com.ralsadex.mig.commonframework.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.permission.core.PermissionHandler;

/**
 * Checks and requests one runtime permission for an activity. The activity forwards its
 * onRequestPermissionsResult here while {@link #enabled} (a request is running); the outcome goes
 * to the PermissionHandler built on this helper, if any.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int NEVER_ASK_AGAIN = 2;

    /** Request code of this helper's requests (lower 16 bits, as the support library needs). */
    static final int REQUEST_CODE = 0x5150;

    /** True while a request is running and its result is awaited. */
    public boolean enabled;

    private final Activity activity;
    private final View root;
    private final String permission;
    private boolean showDialog = true;
    private PermissionHandler handler;

    /**
     * @param root the screen's root view; when given, the request waits until it is laid out
     */
    public PermissionHelper(Activity activity, View root, String permission) {
        this.activity = activity;
        this.root = root;
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void setRequesting(boolean requesting) {
        enabled = requesting;
    }

    /**
     * With false, request() only checks: a missing permission is not asked for (no system dialog).
     */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setHandler(PermissionHandler handler) {
        this.handler = handler;
    }

    public boolean isGranted() {
        return activity != null && permission != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when granted; otherwise asks for it when request is set.
     */
    public boolean check(boolean request) {
        if (isGranted()) {
            return true;
        }
        if (request) {
            request();
        }
        return false;
    }

    /**
     * Granted: tells the handler at once. Missing: asks the user (system dialog), unless dialogs
     * are switched off.
     */
    public void request() {
        if (isGranted()) {
            dispatch(GRANTED);
            return;
        }
        if (!showDialog || activity == null || enabled) {
            return;
        }
        enabled = true;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                NLog.d(TAG, "request %s", permission);
                ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
            }
        };
        if (root != null) {
            root.post(ask);
        } else {
            ask.run();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        enabled = false;
        boolean granted = false;
        for (int i = 0; permissions != null && i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].equals(permission)) {
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            dispatch(GRANTED);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Denied and the system will not ask again.
            dispatch(NEVER_ASK_AGAIN);
        } else {
            dispatch(DENIED);
        }
    }

    private void dispatch(int outcome) {
        NLog.d(TAG, "%s outcome %d", permission, outcome);
        if (handler != null) {
            handler.dispatch(outcome);
        }
    }
}
