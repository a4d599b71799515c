/*
 * Screen that asks for storage read permission. A button tap either starts a runtime request
 * handled by PermissionGrantCallback, or opens the app's system settings page and then shows a
 * tips view. In the second case pendingSettingsReturn is set, and the next onResume clears it and
 * re-requests without a dialog through PermissionJunkCallback. The entry and from extras of the
 * launching intent feed the reported events and choose where a grant leads.
 */
package com.ralrobex.spaceplus.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;

/**
 * 权限申请类
 */
public class PermissionRequestActivity extends BaseActivity {
    private static final String TAG7 = PermissionRequestActivity.class.getSimpleName();

    private Handler handler = new Handler();

    /**
     * Set after settings is opened by the click listener or the never-ask-again callback; onResume
     * acts on it once and resets it.
     */
    boolean pendingSettingsReturn = false;
    String entry = "";
    String from = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        bindClick();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, replacing the empty defaults.
            entry = intent.getStringExtra("entry");
            from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingSettingsReturn) {
            hidePermissionDialog();
            pendingSettingsReturn = false;
        }
    }

    private void bindClick() {
        findViewById(R.id.fg).setOnClickListener(new PermissionClickListener(this));
    }

    public void requestPermission() {
        // Each request builds a new helper and callback, replacing whatever permissionHelper and
        // helper held before.
        permissionHelper = new PermissionHelper(this, null, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionHelper.setShowDialog(true);
        helper = new PermissionGrantCallback(this, this, permissionHelper);
        helper.request();
    }

    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setPackage("com.android.settings");
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(1686437888);

        ActivityLauncher.startWithIntent(PermissionRequestActivity.this, intent);

        // The tips view is posted 200 ms after the settings launch instead of being shown at once.
        handler.postDelayed(new ShowTipsRunnable(this), 200);
    }

    private void hidePermissionDialog() {
        permissionHelper = new PermissionHelper(this, null, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionHelper.setShowDialog(false);
        helper = new PermissionJunkCallback(this, this, permissionHelper);
        helper.request();
    }
}
