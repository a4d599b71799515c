package com.ralrobex.spaceplus.boost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.adapter.OnDetailClickListener;
import com.ralrobex.spaceplus.boost.adapter.OnProcessCheckedListener;
import com.ralrobex.spaceplus.boost.adapter.ProcessListAdapter;
import com.ralrobex.spaceplus.boost.adapter.ProcessViewHolder;
import com.ralrobex.spaceplus.boost.engine.cleanup.BoostCleanEngine;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanFinishListener;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanOptions;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.boost.onekey.MemoryUsageUtil;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.boost.onekey.ProcessKiller;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.view.CustomGridLayoutManager;
import com.ralrobex.spaceplus.boost.view.ProcessDetailDialog;
import com.ralrobex.spaceplus.boost.view.check.CheckingView;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Memory boost screen (page 3002). The header shows how much RAM is in use while the running apps
 * are scanned; the list then shows the apps a boost may stop, with their memory. The button stops
 * the selected ones: directly (killBackgroundProcesses), or, with the super boost switched on,
 * through the accessibility service pressing "Force stop" on each app's settings page.
 */
public class BoostActivity extends BaseActivity implements View.OnClickListener, OnProcessCheckedListener,
        OnDetailClickListener {

    public static final String TAG2 = BoostActivity.class.getSimpleName();

    /** Page the screen was opened from, set by the caller before starting it. */
    public static String pageId;
    /** Entry point the screen was opened from, set by the caller before starting it. */
    public static String entryType;

    /** Request code of the whitelist screen. */
    private static final int REQUEST_WHITE_LIST = 1;

    BoostHandler mHandler;
    RecyclerView mRecyclerView;
    CustomGridLayoutManager mGridLayoutManager;
    ProcessListAdapter mAdapter;
    Button mFab;
    FrameLayout mContainer;
    View mTopLayout;
    TextView mSubtitle;
    /** The scanning animation in the header. */
    CheckingView mCheckingView;
    int mToolbarSize;
    long mCheckedSize;
    long mTotalMemory;
    /** The formatted selected size last reported. */
    String mLastAction;
    boolean mDestroyed;
    /** Set when the user was sent to the accessibility settings to switch the super boost on. */
    public boolean mIsJumpToAcc;
    /** Set when the list must be scanned again on the next resume. */
    boolean mNeedRescan;

    private TextView mMemoryText;
    private int mMemPercent;
    private ValueAnimator mPercentAnimator;
    private long mScanStartTime;
    private boolean mScanning;
    private BoostAccessReceiver mAccessReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_activity);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        setActionBarTitle(R.string.boost_title);

        mHandler = new BoostHandler(this);
        mContainer = (FrameLayout) findViewById(R.id.ct);
        mTopLayout = findViewById(R.id.boost_top);
        mMemoryText = (TextView) findViewById(R.id.boost_percent);
        mSubtitle = (TextView) findViewById(R.id.boost_subtitle);
        mCheckingView = (CheckingView) findViewById(R.id.boost_checking);
        mRecyclerView = (RecyclerView) findViewById(R.id.boost_list);
        mFab = (Button) findViewById(R.id.boost_fab);
        mFab.setEnabled(false);
        mSubtitle.setVisibility(View.INVISIBLE);

        mMemPercent = readMemoryPercent(getIntent());
        mMemoryText.setText(getString(R.string.boost_percent, 0));

        mAdapter = new ProcessListAdapter(this);
        mAdapter.hasHeader = OneKeyBoost.shouldShowSpeedWording();
        BoostHeaderAdapter headerAdapter = new BoostHeaderAdapter(this, 0, 1, mAdapter);
        // The adapter, layout manager and listeners are set, and the scan started, at the first
        // pre-draw.
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new BoostPreDrawListener(this, headerAdapter));

        mAccessReceiver = new BoostAccessReceiver(this);
        // Own-app broadcasts only: not exported (required from API 33 with targetSdk 34).
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(mAccessReceiver, new IntentFilter("intent_open_access_success"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(mAccessReceiver, new IntentFilter("intent_open_access_success"));
        }

        mHandler.post(new BoostSkinRunnable(this));
        mHandler.post(new BoostLoadRunnable(this));

        // The header fades in; the scanning animation starts 300 ms after that.
        TransitionManager.beginDelayedTransition((ViewGroup) mTopLayout,
                new Fade(Fade.IN).addListener(new BoostTransitionListener(this)));
        mMemoryText.setVisibility(View.VISIBLE);

        handleFinishIntent(getIntent());
    }

    /**
     * The "mem_pre" extra holds the percent of RAM in use the caller last showed; without it the
     * value is read now.
     */
    private static int readMemoryPercent(Intent intent) {
        String extra = intent != null ? intent.getStringExtra("mem_pre") : null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                return Math.max(0, Math.min(100, Integer.parseInt(extra.trim())));
            } catch (NumberFormatException e) {
                // fall back to a fresh reading
            }
        }
        return MemoryUsageUtil.getUsagePercent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleFinishIntent(intent);
    }

    /**
     * SpecialBoostManager brings this screen back with category "finish" and the packages the
     * super boost stopped: their rows go, and the boost overlay is closed.
     */
    private void handleFinishIntent(Intent intent) {
        if (intent == null || !"finish".equals(intent.getStringExtra("category"))) {
            return;
        }
        intent.removeExtra("category");
        ArrayList<String> stopped = intent.getStringArrayListExtra("stoped_pkgname_list");
        int count = 0;
        List<ProcessModel> processes = mAdapter.getProcesses();
        if (stopped != null && processes != null) {
            for (ProcessModel model : new ArrayList<ProcessModel>(processes)) {
                if (stopped.contains(model.getPackageName())) {
                    removeProcess(model, false);
                }
            }
        }
        if (stopped != null) {
            count = stopped.size();
        }
        SpecialBoostManager.getInstance(this).finishBoost(0);
        updateCheckedInfo();
        updateBoostBtnUI();
        Toast.makeText(this, getString(R.string.boost_stopped_apps, count), Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new BoostUpdateRunnable(this), 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRescan) {
            mNeedRescan = false;
            mIsJumpToAcc = false;
            if (AccessibilityChecker.isServiceEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName())) {
                BoostPreferences.getInstance().setSuperAccelerateState(3);
            }
            mAdapter.hasHeader = OneKeyBoost.shouldShowSpeedWording();
            if (mGridLayoutManager != null) {
                startScan();
            }
        }
        updateSuperAccelerateMenuItemUI();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mPercentAnimator != null) {
            mPercentAnimator.cancel();
        }
        if (mAccessReceiver != null) {
            ReceiverUtils.unregisterSafely(getApplicationContext(), mAccessReceiver);
            mAccessReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean closeTopFragment() {
        DataReportManager2.getInstance().report(new PageEvent(getPageId(), "3002", "1", "2"));
        finish();
        return true;
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        DataReportManager2.getInstance().report(new PageTimeEvent(getPageId(), "3002", String.valueOf(getElapsedTime())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whitelist changed: scan again when the screen is back.
        if (requestCode == REQUEST_WHITE_LIST && resultCode == 2) {
            mNeedRescan = true;
        }
    }

    // menu //////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.boost_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem superItem = menu.findItem(R.id.boost_menu_super);
        if (superItem != null) {
            superItem.setVisible(BoostHelper.isFeatureAvailable());
            superItem.setChecked(OneKeyBoost.isAccessibilityEnabled());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.boost_menu_super) {
            toggleSuperAccelerate();
            return true;
        } else if (id == R.id.boost_menu_white) {
            DataReportManager2.getInstance().report(new PageEvent("3002", "3004", "", "1"));
            ActivityLauncher.startForResult(this, new Intent(this, PWLActivity.class), REQUEST_WHITE_LIST);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the super boost off, or on: directly when the service already runs, otherwise
     * through the accessibility settings.
     */
    private void toggleSuperAccelerate() {
        if (OneKeyBoost.isAccessibilityEnabled()) {
            BoostPreferences.getInstance().setSuperAccelerateState(0);
        } else if (AccessibilityChecker.isServiceEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName())) {
            BoostPreferences.getInstance().setSuperAccelerateState(3);
            Toast.makeText(this, R.string.dh, Toast.LENGTH_SHORT).show();
        } else {
            AccessibilityChecker.openSettings(this);
            BoostPreferences.getInstance().setSuperAccelerateState(2);
            mIsJumpToAcc = true;
        }
        mAdapter.hasHeader = OneKeyBoost.shouldShowSpeedWording();
        mAdapter.notifyDataSetChanged();
        updateSuperAccelerateMenuItemUI();
    }

    public void updateSuperAccelerateMenuItemUI() {
        supportInvalidateOptionsMenu();
    }

    // scan //////////////////////////////////////////////////////////////

    final void startScan() {
        mScanning = true;
        mScanStartTime = System.currentTimeMillis();
        mSubtitle.setVisibility(View.INVISIBLE);
        updateBoostBtnUI();
        mHandler.sendEmptyMessage(2);
        mHandler.post(new BoostScanRunnable(this));
        reportBoostScanData("1", "", "");
        new CpuCleanTask(this, CpuCleanParams.createDefault()).start(new BoostScanCallback(this));
    }

    /**
     * The apps the list offers: not hidden, holding memory, not this app, and either forced (CPU
     * abnormal) or allowed by their policy. The scan sorted them by memory.
     */
    static List<ProcessModel> filterProcessList(Object result) {
        List<ProcessModel> list = new ArrayList<ProcessModel>();
        if (!(result instanceof ProcessResultProvider)) {
            return list;
        }
        String own = SpaceApplication.getContext().getPackageName();
        for (ProcessModel model : ((ProcessResultProvider) result).getProcessList()) {
            if (model.hidden || model.getMemorySize() <= 10.24 || own.equals(model.getPackageName())) {
                continue;
            }
            int policy = ProcessManager.getInstance().getProcessType(model.getPackageName());
            if (model.isForceClean() || (!BoostFilterUtil.isProtected(policy) && BoostFilterUtil.isCleanable(policy))) {
                list.add(model);
            }
        }
        return list;
    }

    final void onScanFinished(List list) {
        if (mDestroyed) {
            return;
        }
        mScanning = false;
        List<ProcessModel> models = new ArrayList<ProcessModel>();
        if (list != null) {
            for (Object o : list) {
                models.add((ProcessModel) o);
            }
        }
        mAdapter.setProcesses(models);
        mAdapter.notifyDataSetChanged();
        mTotalMemory = mAdapter.getTotalMemory();
        updateCheckedInfo();
        updateBoostBtnUI();

        // The list slides up; BoostAnimationListener collapses the header and reports the scan.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(400);
        slide.setAnimationListener(new BoostAnimationListener(this));
        mRecyclerView.startAnimation(slide);
    }

    // header animations /////////////////////////////////////////////////

    final void startIdleAnimation() {
        if (mScanning) {
            mCheckingView.setVisibility(View.VISIBLE);
            mHandler.post(new BoostIdleRunnable(this));
        }
    }

    /**
     * Counts the percentage up from 0 while the scan runs.
     */
    final void animateProgress() {
        animatePercent(0, mMemPercent);
    }

    /**
     * After a boost: counts the percentage down to the RAM now in use.
     */
    final void playDashChange() {
        int now = MemoryUsageUtil.getUsagePercent();
        animatePercent(mMemPercent, now);
        mMemPercent = now;
    }

    private void animatePercent(int from, int to) {
        if (mPercentAnimator != null) {
            mPercentAnimator.cancel();
        }
        mPercentAnimator = ValueAnimator.ofInt(from, to);
        mPercentAnimator.setDuration(1000);
        mPercentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMemoryText.setText(getString(R.string.boost_percent, (Integer) animation.getAnimatedValue()));
            }
        });
        mPercentAnimator.start();
    }

    /**
     * The scanning ring goes and the header keeps at least the list's fading edge, so the list
     * can slide up under the percentage.
     */
    final void fixHeaderLayout() {
        mCheckingView.setVisibility(View.GONE);
        mTopLayout.setMinimumHeight(mToolbarSize);
    }

    // selection /////////////////////////////////////////////////////////

    final void updateCheckedInfo() {
        mCheckedSize = mAdapter.getSelectedMemory();
        mSubtitle.setText(getString(R.string.boost_selected, SizeFormatter.formatSize(mCheckedSize),
                SizeFormatter.formatSize(mTotalMemory)));
    }

    final void updateBoostBtnUI() {
        mFab.setEnabled(!mScanning && mCheckedSize > 0);
        if (mCheckedSize > 0) {
            mFab.setText(getString(R.string.boost_button_size, SizeFormatter.formatSize(mCheckedSize)));
        } else {
            mFab.setText(R.string.boost_button);
        }
    }

    @Override
    public void onProcessChecked(boolean isChecked, ProcessModel process) {
        updateCheckedInfo();
        updateBoostBtnUI();
    }

    @Override
    public void onDetailClick(ProcessViewHolder processHolder, ProcessModel processModel) {
        DataReportManager2.getInstance().report(new PageEvent(getPageId(), "3002", "5", "2"));
        ProcessDetailDialog dialog = new ProcessDetailDialog(this, processModel);
        dialog.setAdapter(mAdapter);
        dialog.setActionListener(new BoostProcessListener(this));
        dialog.show();
    }

    /**
     * The detail dialog's whitelist action: the app is kept from now on and leaves the list.
     */
    final void addToWhiteList(ProcessModel model) {
        if (model == null) {
            return;
        }
        ProcessManager.getInstance().add(model.getPackageName(), model.getAppName());
        removeProcess(model, false);
    }

    /**
     * Takes the app off the list, stopping it first when kill is set.
     */
    final void removeProcess(ProcessModel model, boolean kill) {
        if (model == null) {
            return;
        }
        if (kill) {
            ProcessKiller.killProcess(model.getPackageName());
        }
        List<ProcessModel> processes = mAdapter.getProcesses();
        if (processes != null && processes.contains(model)) {
            mAdapter.removeProcess(model);
            mTotalMemory = Math.max(0, mTotalMemory - model.getMemorySize());
        }
    }

    /**
     * After a plain boost: the stopped apps leave the list and the freed memory is shown.
     */
    final void removeAllChecked() {
        List<ProcessModel> selected = mAdapter.getSelectedProcesses();
        long freed = 0;
        if (selected != null) {
            for (ProcessModel model : selected) {
                freed += model.getMemorySize();
                removeProcess(model, false);
            }
        }
        updateCheckedInfo();
        updateBoostBtnUI();
        Toast.makeText(this, getString(R.string.boost_freed, SizeFormatter.formatSize(freed)), Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new BoostUpdateRunnable(this), 600);
    }

    /**
     * The boost button.
     */
    @Override
    public void onClick(View v) {
        if (v != mFab) {
            return;
        }
        List<ProcessModel> selected = mAdapter.getSelectedProcesses();
        if (selected == null || selected.isEmpty()) {
            return;
        }
        reportBoostScanData("3", SizeFormatter.formatSize(mCheckedSize), SizeFormatter.formatSize(mTotalMemory));
        mFab.setEnabled(false);
        List<ProcessModel> all = mAdapter.getProcesses();
        BoostStateManager.setAllChecked(all != null && selected.size() == all.size());
        OneKeyBoost.saveLastBoostTime(System.currentTimeMillis());

        if (OneKeyBoost.isAccessibilityEnabled()) {
            ArrayList<String> packages = new ArrayList<String>();
            for (ProcessModel model : selected) {
                if (!getPackageName().equals(model.getPackageName())) {
                    packages.add(model.getPackageName());
                }
            }
            // The service stops the apps one by one; SpecialBoostManager brings this screen back
            // with the stopped packages (handleFinishIntent).
            SpecialBoostManager.getInstance(this).startBoost(packages.size(), BoostActivity.class);
            AccessibilityChecker.startForceStop("force_stop", packages, false);
        } else {
            CleanOptions options = new CleanOptions();
            options.flags = 1;
            CleanSettings settings = new CleanSettings();
            settings.processes = new ArrayList<ProcessModel>(selected);
            options.params.put(1, settings);
            new BoostCleanEngine(this, options).startClean(new CleanFinishListener());
            mHandler.sendEmptyMessage(0);
        }
    }

    // reports ///////////////////////////////////////////////////////////

    final void reportStart() {
        DataReportManager2.getInstance().report(new PageEvent(getPageId(), "3002", "", "1"));
    }

    /**
     * action "1" scan started, "2" scan shown, "3" boost pressed; checked and total are the
     * formatted selected and listed memory.
     */
    final void reportBoostScanData(String action, String checked, String total) {
        BoostEvent event = new BoostEvent();
        event.mEntry = entryType != null ? entryType : "";
        event.mAction = action;
        event.mSuperboost = OneKeyBoost.isAccessibilityEnabled() ? "1" : "2";
        event.mSuggestSize = checked;
        event.mScantime = String.valueOf(System.currentTimeMillis() - mScanStartTime);
        DataReportManager2.getInstance().report(event);
        NLog.d(TAG2, "boost action %s checked %s of %s", action, checked, total);
    }

    /**
     * Called by BoostAccessReceiver once the service was switched on from the accessibility
     * settings: brings this screen back in front of the settings.
     */
    final void bringToFront(Context context) {
        Intent intent = new Intent(context, BoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityLauncher.start(context, intent);
    }

    /**
     * The page id the screen was opened from, "" when none was set.
     */
    public static String getPageId() {
        if (pageId == null) {
            pageId = "";
        }
        return pageId;
    }
}
