/*
 * Runs the quick boost screen, choosing a path from the "from" extra and from super boost, which
 * needs both stored state 3 and the monitoring accessibility service enabled. When "from" is
 * "one_key_bst", it shows the rocket at once, or closes if super boost is on. Otherwise it waits
 * for layout, plays a ripple from the launch bounds, and on completion either shows the rocket
 * (normal) or registers the launch receiver and starts a scan handled by QuickBoostScanCallback
 * (super). getNormalBoostProcessList filters a scan result into the processes to boost.
 */
package com.ralrobex.spaceplus.boost;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.StartEvent;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;
import com.ralrobex.spaceplus.boost.view.rocket.RocketStateListener;
import com.ralrobex.spaceplus.main.view.OnRippleCompleteListener;
import com.ralrobex.spaceplus.main.view.SimpleRippleView;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickBoostActivity extends BaseActivity implements RocketStateListener, OnRippleCompleteListener {

    @SuppressWarnings("unused")
    static final String TAG3 = QuickBoostActivity.class.getSimpleName();
    /**
     * Static, so it is shared across instances; set to the current time whenever startBoost runs.
     */
    static long startTime3 = 0;

    long boostProgress;

    private boolean superBoost = false;
    RocketAnimatorView rocketView;
    SimpleRippleView rippleView;
    /**
     * Decides at the end of onCreate whether the screen stays for the ripple or finishes at once.
     */
    private boolean animationEnabled = false;

    private QuickBoostReceiver launchReceiver;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpaceApplication.getInstance().setCurrentActivity(this);
        int boostState = BoostPreferences.getInstance().getSuperAccelerateState();
        boolean isAccessibilityEnable = AccessibilityChecker.isServiceEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName());
        // Both conditions are needed; state 3 with the service disabled takes the normal path.
        superBoost = boostState == 3 && isAccessibilityEnable;
        // Bounds passed with the launch intent, later used as the ripple centre; may be null.
        Rect r = getIntent().getSourceBounds();
        if ("one_key_bst".equals(getIntent().getStringExtra("from"))) {
            if (!superBoost) {
                setContentView(R.layout.ah);
                rocketView = (RocketAnimatorView) findViewById(R.id.dz);
                rocketView.setVisibility(View.VISIBLE);
                rocketView.start(false, this, 0);
                // The rocket is started before the boost attempt, and the attempt's boolean result
                // is not used on this path.
                OneKeyBoost.tryOneKeyBoost(true);
            } else {
                // With super boost on, this entry closes without showing anything.
                finish();
            }
        } else {
            if (superBoost) {
                // Super boost still closes early when a boost can't run now; the return skips the
                // rest of onCreate.
                if (!OneKeyBoost.canBoostNow()) {
                    finish();
                    return;
                }
                setContentView(R.layout.ah);
                rippleView = (SimpleRippleView) findViewById(R.id.fj);
                rocketView = (RocketAnimatorView) findViewById(R.id.dz);
                rippleView.setRippleColorValue(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_bg));
                animationEnabled = true;

            } else {
                setContentView(R.layout.ah);
                rippleView = (SimpleRippleView) findViewById(R.id.fj);
                rippleView.setRippleColorValue(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_bg_80));
                rocketView = (RocketAnimatorView) findViewById(R.id.dz);
                // In normal mode the screen stays only if the one-key boost attempt reports
                // success.
                animationEnabled = OneKeyBoost.tryOneKeyBoost(false);
            }

            if (!animationEnabled) {
                finish();
            } else {
                // The ripple is deferred to a layout listener that is handed the source bounds r.
                rippleView.getViewTreeObserver().addOnGlobalLayoutListener(new QuickBoostLayoutListener(this, r));
                PageEvent event = new PageEvent("1", "5013", "", "1");
                DataReportManager2.getInstance().report(event);
                StartEvent event1 = new StartEvent("5");
                DataReportManager2.getInstance().report(event1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero enter and exit animations on resume, pause and stop keep this screen from animating
        // in or out.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Start ripple animation at the center of the given rectangle, or at the origin if there is none.
     */
    void startRippleAt(Rect r) {
        rippleView.setOnRippleCompleteListener(this);
        if (r != null) {
            rippleView.startRipple(r.centerX(), r.centerY());
        } else {
            rippleView.startRipple(0, 0);
        }
    }

    /**
     * Registers the launch receiver before scanning; onDestroy unregisters it. Reached only in
     * super boost mode, through onRippleComplete.
     */
    private void startBoost() {
        registerLaunchReceiver();
        boostProgress = 0;
        startTime3 = System.currentTimeMillis();
        // The scan runs with the application context and default parameters; its results come back
        // to QuickBoostScanCallback.
        new CpuCleanTask(SpaceApplication.getContext(), CpuCleanParams.createDefault()).start(new QuickBoostScanCallback(this));
        ImageLoader.getInstance().clearCache();
        BoostEvent boostEvent = new BoostEvent();
        boostEvent.mEntry = "4";
        boostEvent.mAction = "1";
        // startBoost is reached only in super boost mode, so this flag is "1" here.
        boostEvent.mSuperboost = getSuperBoostFlag();
        DataReportManager2.getInstance().report(boostEvent);
    }

    /**
     * Returns null unless obj is a ProcessResultProvider with a non-null list. From it, keeps
     * visible entries whose memory size exceeds 10.24 and that are either force-clean or of a
     * ProcessManager type that is cleanable and not protected; checked ones among them are counted
     * for the step below.
     */
    static List<ProcessModel> getNormalBoostProcessList(Object obj) {
        List<ProcessModel> boostList = null;

        if (null != obj && obj instanceof ProcessResultProvider) {

            List<ProcessModel> resultList = ((ProcessResultProvider) obj).getProcessList();
            if (resultList != null) {
                boostList = new ArrayList<ProcessModel>();
                ProcessModel infoTemp;
                int status = 0;
                int checkedCount = 0;
                for (Iterator<ProcessModel> i = resultList.iterator(); i.hasNext(); ) {
                    infoTemp = i.next();
                    // Hidden entries and those with memory size 10.24 or less are never boosted.
                    if (!infoTemp.hidden && infoTemp.getMemorySize() > 10.24) {
                        status = ProcessManager.getInstance().getProcessType(infoTemp.getPackageName());
                        if (infoTemp.isForceClean()) {
                            boostList.add(infoTemp);
                            if (infoTemp.isChecked()) {
                                checkedCount++;
                            }
                        } else if (!(BoostFilterUtil.isProtected(status) || !BoostFilterUtil.isCleanable(status))) {
                            boostList.add(infoTemp);
                            if (infoTemp.isChecked()) {
                                checkedCount++;
                            }
                        }
                    }
                }
                // Nothing checked: keep all kept entries except those PackageQuery marks
                // protected. Example: kept [a, b], none checked, b protected, gives [a]. In the
                // other branches only checked entries survive, unless the all-checked case below
                // applies.
                if (checkedCount < 1 && boostList.size() > 0) {
                    for (Iterator<ProcessModel> i = boostList.iterator(); i.hasNext(); ) {
                        infoTemp = i.next();
                        if (infoTemp != null && PackageQuery.getInstance().isProtected(infoTemp.getPackageName())) {
                            i.remove();
                            continue;
                        }
                    }
                } else if (checkedCount == resultList.size() && checkedCount > 0) {
                    // The count is compared with the unfiltered result size, so this branch runs
                    // only when every result entry passed the filter and is checked; then the list
                    // is kept whole and the global all-checked flag is set.
                    BoostStateManager.setAllChecked(true);
                } else {
                    for (Iterator<ProcessModel> i = boostList.iterator(); i.hasNext(); ) {
                        infoTemp = i.next();
                        if (infoTemp != null && !infoTemp.isChecked()) {
                            i.remove();
                            continue;
                        }
                    }
                }
            }
        }
        return boostList;
    }

    private String getSuperBoostFlag() {
        return superBoost ? "1" : "2";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String category = intent.getStringExtra("category");
            if ("finish".equals(category)) {
                // A "finish" category on a re-delivered intent schedules QuickBoostFinishRunnable
                // 500 ms later.
                handler.postDelayed(new QuickBoostFinishRunnable(this), 500L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if startBoost ran, hence the null check; clearing it keeps a
        // later call from unregistering again.
        if (launchReceiver != null) {
            ReceiverUtils.unregisterSafely(this, launchReceiver);
            launchReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean closeTopFragment() {
        // Leaving resets the global all-checked flag, ends special boost with 0 and asks the
        // accessibility service to hide its force-stop view, all before the normal close.
        BoostStateManager.setAllChecked(false);
        SpecialBoostManager.getInstance(this).finishBoost(0);
        AccessibilityChecker.sendServiceCommand("hide_force_stop_view", null);
        return super.closeTopFragment();
    }

    @Override
    public void onStateChanged(boolean gotoAccService) {
        // The handler was created on this activity's thread and its callbacks are not removed on
        // destroy, so in super boost the clean runnable still runs 500 ms after finish.
        if (superBoost) {
            handler.postDelayed(new QuickBoostCleanRunnable(this), 500);
        }
        finish();
    }

    private void showRocketOnly() {
        // Normal-mode end of the ripple: the ripple view is hidden and the rocket takes its place.
        rippleView.setVisibility(View.GONE);
        rocketView.setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_bg_80));
        rocketView.setVisibility(View.VISIBLE);
        rocketView.start(false, this, 0);
    }

    @Override
    public void onRippleComplete() {
        if (!superBoost) {
            showRocketOnly();
        } else {
            startBoost();
        }
    }

    private void registerLaunchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_launch_activity");
        filter.addAction("action_launch_setting");
        launchReceiver = new QuickBoostReceiver(this);
        // Own-app broadcasts only: not exported (required from API 33 with targetSdk 34).
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(launchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(launchReceiver, filter);
        }
    }

    Intent createAppDetailsIntent(String pkgName) {
        Intent intent = new Intent();
        // From SDK 9 the platform application details settings screen is opened for the package;
        // older versions name the InstalledAppDetails component directly and pass the package as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setPackage("com.android.settings");
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", pkgName, null));
        } else {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
        }
        return intent;
    }

}
