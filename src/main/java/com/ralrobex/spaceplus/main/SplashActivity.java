/*
 * Splash screen that applies the saved locale and then checks free space. With enough space it
 * starts an analytics task, marks that the app was entered, resets the junk-scan flag when the
 * version code changed and schedules navigation after 1000 ms; otherwise it shows a dialog. The
 * cloud-control fetch and the page event run in both cases. canEnterMain picks between the guide
 * and the main screen, and onDestroy removes pending handler callbacks so navigation cannot fire
 * afterwards.
 */
package com.ralrobex.spaceplus.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.setting.update.UpdateProgressDialog;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    final String TAG6 = SplashActivity.class.getSimpleName();
    private Handler handler = new Handler();

    boolean launchChecked = true;

    @Override
    protected void onStopHook() {
        super.onStopHook();

        // The paired PageEvent in onCreate uses the same "1" and "1004" ids.
        PageTimeEvent event = new PageTimeEvent("1", "1004", getElapsedTime() + "");
        DataReportManager2.getInstance().report(event);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置语言
        applyLanguageSetting();
        setContentView(R.layout.am);

        if (hasEnoughFreeSpace()) {
            CommonInfo.execute(new SplashAnalyticsTask(this));
            //标致位表示进入了app
            CloudControlPrefs.getInstance().setEnterApp(true);
            //版本变更时重置控制位
            if (CloudControlPrefs.getInstance().getVersion() != BuildInfo.getVersionCode()) {
                CloudControlPrefs.getInstance().setVersion(BuildInfo.getVersionCode());
                CloudControlPrefs.getInstance().setJunkScan(0);
            }
            // Navigation only happens in this branch; with too little space the user stays on the
            // dialog.
            handler.postDelayed(new SplashNavigateTask(this), 1000);
        } else {
            UpdateProgressDialog.createNoUpdateDialog(this);
        }
        // Runs in both branches, even when the low-space dialog is shown.
        startInit();

        PageEvent event = new PageEvent("1", "1004", "", "1");
        DataReportManager2.getInstance().report(event);
        // Sets the shared page id that MainActivity reports under until the drawer changes it.
        MainActivity.pageId = "1004";
    }

    public void fetchCloudControl() {
        // A blocking network call: it runs on the shared background pool, never on the main thread.
        CommonInfo.execute(new CloudControlFetchTask(this));
    }

    private void startInit() {
        fetchCloudControl();
    }

    boolean hasEnoughFreeSpace() {
        // The threshold is 10 * 1024 * 1024 = 10,485,760 in the units getFreeSpace returns; a
        // value exactly at the threshold passes.
        if (DeviceUtils.getFreeSpace() < 10 * 1024 * 1024) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending SplashNavigateTask so it cannot launch a screen after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    final void goToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        ActivityLauncher.launch(this, intent);
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        ActivityLauncher.launch(this, intent);
        // Set after the launch call, so PageReportTask in the new MainActivity sees it.
        MainActivity.launchedFromSplash = true;
    }

    final boolean canEnterMain() {
        // Returns true when the guide was never shown. Once it was shown, it returns false if the
        // build skips the guide, and otherwise true only when hasCountryChanged holds.
        boolean result = true;
        if (CloudControlPrefs.getInstance().isHaveShowGuide()) {
            if (BuildInfo.shouldSkipGuide()) {
                result = false;
            } else if (!hasCountryChanged()) {
                result = false;
            }
        }
        return result;
    }

    private boolean hasCountryChanged() {
        String toCountry = BuildInfo.getVersionName();
        String victimry = CloudControlPrefs.getInstance().getLastVersionName();
        // TextUtils.equals is null-safe, so a missing stored name also counts as a change; an
        // empty current name always returns true.
        return TextUtils.isEmpty(toCountry) || !TextUtils.equals(toCountry, victimry);
    }

    private void applyLanguageSetting() {
        SharedPreferences prefs = getSharedPreferences("language file", MODE_PRIVATE);
        // The "language file" entries fall back to the device's default language and country when
        // absent.
        String lang = prefs.getString("language", Locale
                .getDefault().getLanguage());
        String country = prefs.getString("country", Locale
                .getDefault().getCountry());
        LocaleUtils.setLocale(lang, country, this);
    }
}
