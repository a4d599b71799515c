/*
 * Drives the one-tap memory boost: tryOneKeyBoost and canBoostNow decide from a stored last-boost
 * time whether a boost may start, and startScan runs a CPU clean task whose callback filters the
 * scanned processes and hands the survivors to BoostCleanEngine. The outcome is shown as a
 * toast-style tip built from a layout, whose button is handled by TipClickListener. Tip texts,
 * display time and the boost gap come from a private preferences file that applyCloudConfig fills
 * from a cloud-control bean, with bundled strings used when the language check fails or a stored
 * text is empty.
 */
package com.ralrobex.spaceplus.boost.onekey;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.engine.settings.CpuSettings;
import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.cleanup.BoostCleanEngine;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanFinishListener;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanOptions;
import com.ralrobex.spaceplus.boost.engine.callback.ScanCallback;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlPopWindowBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlWordingBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.CustomToast;
import com.ralrobex.spaceplus.util.PrefsUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OneKeyBoost {
    public static final String TAG = OneKeyBoost.class.getSimpleName();

    /**
     * Set by startScan and read in killProcesses to report how many milliseconds the scan took.
     */
    private static long lastScanTime;

    /**
     * Tells the caller whether to start the boost engine. A floating-window call only reports and
     * returns false. Otherwise a boost still within BoostStateManager's cooldown shows the initial
     * tip and returns true; one newer than the stored gap shows the super-boost tip after 500 ms,
     * resets the stored time to 0 and returns false; anything older records now and returns true.
     */
    public static boolean tryOneKeyBoost(boolean isFloat) {
        boolean needsStartBoostEngine = false;
        final long lastBoostTime = getLastBoostTime();
        final long now = System.currentTimeMillis();
        if (isFloat) {
            SecularService.report(SecularService.TYPE_ONE_KEY_BOOST);
        } else {
            if (BoostStateManager.isWithinCooldown(lastBoostTime, now)) {
                showTips(TYPE_SHOW_INIT, 0);
                needsStartBoostEngine = true;
            } else {
                // 最近一次提速时间距离当前的时间差
                long diff = now - lastBoostTime;
                // The gap is stored in minutes; the default 30 gives 1,800,000 ms, so with a last
                // boost 10 minutes ago 600,000 < 1,800,000 and the super-boost branch runs.
                if (diff < getBoostGap() * 60 * 1000) {
                    showTipsWithDelay(TYPE_SHOW_SUPER_BOOST, 0, 500);
                    // Storing 0 makes the next call's difference equal to the full current time,
                    // far above any gap, so that call takes the boost branch unless the cooldown
                    // check catches it first.
                    saveLastBoostTime(0);
                    needsStartBoostEngine = false;
                } else {
                    SecularService.report(SecularService.TYPE_ONE_KEY_BOOST);
                    saveLastBoostTime(now);
                    needsStartBoostEngine = true;
                }
            }
        }
        return needsStartBoostEngine;
    }

    /**
     * Cooldown-only variant: outside the window it records now and returns true; inside it shows
     * the initial tip after 500 ms and returns false, never consulting the boost gap.
     */
    public static boolean canBoostNow() {
        boolean needsStartBoostEngine = false;
        final long lastBoostTime = getLastBoostTime();
        final long now = System.currentTimeMillis();
        if (!BoostStateManager.isWithinCooldown(lastBoostTime, now)) {
            saveLastBoostTime(now);
            needsStartBoostEngine = true;
        } else {
            showTipsWithDelay(TYPE_SHOW_INIT, 0, 500);
            needsStartBoostEngine = false;
        }
        return needsStartBoostEngine;
    }

    /**
     * The time is stamped before the task starts so the reported duration covers the whole scan;
     * this event carries action "1", while killProcesses sends action "2".
     */
    public static void startScan() {
        lastScanTime = System.currentTimeMillis();
        CpuCleanTask task = new CpuCleanTask(SpaceApplication.getContext(), buildScanConfig());
        task.start(new BoostResultCallback());

        BoostEvent boostEvent = new BoostEvent();
        boostEvent.mEntry = "4";
        boostEvent.mAction = "1";
        boostEvent.mSuperboost = "2";
        DataReportManager2.getInstance().report(boostEvent);
    }

    private static CpuCleanParams buildScanConfig() {
        CpuSettings settings = new CpuSettings();
        CpuCleanParams config = new CpuCleanParams();
        // Both flags are set so the task scans and cleans in one run.
        settings.scanEnabled = true;
        settings.cleanEnabled = true;
        config.flags = 1;
        // The settings are keyed by config.flags, so the task finds them under flag 1.
        config.params.put(config.flags, settings);
        return config;
    }

    /**
     * scanType is ignored; whatever model arrives is filtered and then cleaned.
     */
    final static class BoostResultCallback extends ScanCallback {
        @Override
        public void onScanFinish(int scanType, Object model) {
            killProcesses(filterProcesses(model));
        }
    }

    /**
     * Returns null when the model is not a ProcessResultProvider or its process list is null,
     * otherwise a new list. Entries passing the filters are then narrowed by how many of them are
     * checked.
     */
    private static List<ProcessModel> filterProcesses(Object model) {
        List<ProcessModel> list = null;
        if (model != null && model instanceof ProcessResultProvider) {
            ProcessResultProvider provider = (ProcessResultProvider) model;
            List<ProcessModel> originList = provider.getProcessList();
            int selected = 0;
            if (originList != null) {
                list = new ArrayList<ProcessModel>();
                for (ProcessModel o : originList) {
                    // System entries, or entries whose memory size is at most 10.24, are never
                    // kept, not even force-clean ones.
                    if (o.isSystem() || o.getMemorySize() <= 10.24) {
                        continue;
                    }
                    int state = ProcessManager.getInstance().getProcessType(o.getPackageName());
                    // Force-clean entries skip the ProcessManager protection and cleanable checks
                    // that other entries must pass.
                    if (o.isForceClean()) {
                        list.add(o);
                        if (o.isChecked()) {
                            selected++;
                        }
                    } else if (BoostFilterUtil.isProtected(state) || !BoostFilterUtil.isCleanable(state)) {
                        continue;
                    } else {
                        list.add(o);
                        if (o.isChecked()) {
                            selected++;
                        }
                    }
                }

                // With nothing checked, every kept entry stays except those PackageQuery reports
                // as system packages.
                if (selected < 1 && list.size() > 0) {
                    //没有强杀项时,剔除系统包
                    Iterator<ProcessModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ProcessModel model2 = iterator.next();
                        if (model2 != null) {
                            if (PackageQuery.getInstance().isSystemPackage(model2.getPackageName())) {
                                iterator.remove();
                            }
                        }
                    }
                } else if (selected == originList.size() && selected > 0) {
                    BoostStateManager.setAllChecked(true);
                } else {
                    //非选中的都剔除
                    Iterator<ProcessModel> iterator = list.iterator();
                    // Otherwise only checked entries survive: for 5 scanned, 3 kept and 2 checked,
                    // the 2 checked are returned.
                    while (iterator.hasNext()) {
                        ProcessModel model2 = iterator.next();
                        if (model2 != null) {
                            if (!model2.isChecked()) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Null or empty input shows the initial tip and cleans nothing. Otherwise the memory sizes are
     * summed, the entries go to BoostCleanEngine under key 1, matching options.flags as in
     * buildScanConfig, and the cleaned tip shows that sum.
     */
    private static void killProcesses(List<ProcessModel> models) {
        if (models != null && models.size() >= 1) {
            CleanOptions options = new CleanOptions();
            options.flags = 1;
            CleanSettings settings = new CleanSettings();
            settings.processes = new ArrayList<>();

            long totalSize = 0;
            for (ProcessModel model : models) {
                totalSize += model.getMemorySize();
                settings.processes.add(model);
            }

            options.params.put(1, settings);
            BoostCleanEngine cleanEngine = new BoostCleanEngine(SpaceApplication.getContext(), options);
            cleanEngine.startClean(new CleanFinishListener());

            // The size shown is the sum taken before cleaning, not a figure returned by the
            // engine.
            showTips(TYPE_SHOW_CLEANED, totalSize);
            // Milliseconds since startScan stamped lastScanTime, reported as the scan time.
            long delta = System.currentTimeMillis() - lastScanTime;
            BoostEvent boostEvent = new BoostEvent();
            boostEvent.mEntry = "4";
            boostEvent.mAction = "2";
            boostEvent.mSuperboost = "2";
            boostEvent.mSuggestSize = SizeFormatter.formatSize(totalSize);
            boostEvent.mScantime = String.valueOf(delta);
            DataReportManager2.getInstance().report(boostEvent);
        } else {
            //无可加速的进程
            showTips(TYPE_SHOW_INIT, 0);
        }
    }

    /**
     * Tip types; TipClickListener switches on the same constants.
     */
    public static final int TYPE_SHOW_CLEANED = 2;
    public static final int TYPE_SHOW_SUPER_BOOST = 3;
    public static final int TYPE_SHOW_INIT = 1;

    /**
     * Uses a fixed 2000 ms delay before the tip appears.
     */
    public static void showTips(int type, long size) {
        showTipsWithDelay(type, size, 2000);
    }

    public static void showTipsWithDelay(final int type, final long size, final long delay) {
        // the one-tap scan ends on its own thread; the tip (a toast window) is shown from the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showTipsWithDelay(type, size, delay);
                }
            });
            // Returns after posting so the layout is inflated only in the re-run on the main
            // thread.
            return;
        }
        LayoutInflater factory = LayoutInflater.from(SpaceApplication.getContext());
        // Inflated with no parent; the view goes straight to ToastUtil.
        View contentView = factory.inflate(R.layout.cs, null);

        TextView tipTextView = (TextView) contentView.findViewById(R.id.mu);
        TextView viewDetail = (TextView) contentView.findViewById(R.id.mv);

        fillTipViews(tipTextView, viewDetail, type, size);
        // Display time is stored in seconds: the default 3 becomes 3000 ms, shown after the given
        // delay.
        ToastUtil.showView(contentView, getTipTime() * 1000, delay);
    }

    public static void showInitialTips() {
        showTips(TYPE_SHOW_INIT, 0);
    }

    /**
     * Zero or negative sizes fall back to the initial tip.
     */
    public static void showScanResult(long size) {
        if (size > 0) {
            showTips(TYPE_SHOW_CLEANED, size);
        } else {
            showTips(TYPE_SHOW_INIT, size);
        }
    }

    /**
     * For the three known types, sets the tip text with a trailing period, sets the button label
     * (with an exclamation mark except on the cleaned tip) and reports a display PageEvent; any
     * other type leaves the texts alone and reports nothing but still gets a click listener.
     */
    private static void fillTipViews(TextView tipTextView, TextView viewDetail, int type, long size) {
        PageEvent event = null;
        switch (type) {
            case TYPE_SHOW_CLEANED:
                final String open = buildCleanedText(size);
                final String openBtn = ResourceUtil.getString(R.string.dp);

                tipTextView.setText(open + ".");
                viewDetail.setText(openBtn);
                event = new PageEvent("5013", "5014", "", "2");
                break;
            case TYPE_SHOW_INIT:
                final String statusTxt = getStatusTip();
                final String btnTxt = ResourceUtil.getString(R.string.ds);
                tipTextView.setText(statusTxt + ".");
                viewDetail.setText(btnTxt + "!");
                event = new PageEvent("5013", "5016", "", "2");
                break;
            case TYPE_SHOW_SUPER_BOOST:
                final String sp = getSuperTip();
                final String btn = ResourceUtil.getString(2131230882);
                tipTextView.setText(sp + ".");
                viewDetail.setText(btn + "!");
                event = new PageEvent("5013", "5015", "", "2");
                break;
        }
        if (event != null) {
            DataReportManager2.getInstance().report(event);
        }
        // The listener keeps the type so a tap takes the branch matching the text shown.
        viewDetail.setOnClickListener(new TipClickListener(type));
        // Only the super-boost tip registers QuickBoostLauncher on the toast; TipClickListener
        // clears it again when that tip's button is tapped.
        if (type == TYPE_SHOW_SUPER_BOOST) {
            CustomToast.getInstance().setCallback(new QuickBoostLauncher());
        }
    }

    /**
     * NEW_TASK lets the application context start the activity; the action string marks the launch
     * as a one-key boost.
     */
    public static void launchMainWithBoost(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.setAction("action_one_key_boost");
        ActivityLauncher.start(context, mainIntent);
    }

    private static final String SP_KEY_ONE_BOOST_TIME = "one_bst_tm";
    private static final String SP_KEY_ONE_BOOST_GAP = "one_bst_gap";
    private static final String SP_KEY_CLEANED_TIP = "tips_hs_cln";
    private static final String SP_KEY_STATUS_TIP = "tips_bst_sta";
    private static final String SP_KEY_SUPER_TIP = "tips_sup_open";
    private static final String SP_KEY_TIP_TIME = "tips_last_tm";
    private static final String SP_FILE = "bst_exper_inf";

    /**
     * The trailing type code tells PrefsUtils the value kind; this class uses 1 for strings, 2 for
     * longs and 4 for ints.
     */
    private static void putPref(String key, Object val, int type) {
        PrefsUtils.put(SP_FILE, key, val, type);
    }

    private static Object getPref(String key, Object defVal, int type) {
        return PrefsUtils.get(SP_FILE, key, defVal, type);
    }

    public static void saveTipTime(int time) {
        putPref(SP_KEY_TIP_TIME, time, 4);
    }

    /**
     * Seconds the tip stays visible; defaults to 3 and also falls back to 3 if the read returns
     * null.
     */
    public static int getTipTime() {
        Object obj = getPref(SP_KEY_TIP_TIME, 3, 4);
        return obj != null ? ((Integer) obj).intValue() : 3;
    }

    private static void saveBoostGap(int time) {
        putPref(SP_KEY_ONE_BOOST_GAP, time, 4);
    }

    /**
     * Minutes a new boost must be apart from the last one before it runs instead of the
     * super-boost tip; defaults to 30.
     */
    private static int getBoostGap() {
        Object obj = getPref(SP_KEY_ONE_BOOST_GAP, 30, 4);
        return obj != null ? ((Integer) obj).intValue() : 30;
    }

    /**
     * Epoch milliseconds of the last recorded boost; 0 when none is stored or after the
     * super-boost branch reset it.
     */
    private static long getLastBoostTime() {
        Object obj = getPref(SP_KEY_ONE_BOOST_TIME, 0L, 2);
        return obj != null ? ((Long) obj).longValue() : 0;
    }

    public static void saveLastBoostTime(long time) {
        putPref(SP_KEY_ONE_BOOST_TIME, time, 2);
    }


    /**
     * Formats the size with pattern "0.00" and fills a template: the bundled string when the
     * language check fails or no cloud text is stored, else the stored cloud text through
     * StringFormatUtil.
     */
    private static String buildCleanedText(long size) {
        String open;
        final String sizeStr = SizeFormatter.formatSize(size, "0.00");
        boolean ret = SystemUtils.isLanguageMatched();
        if (!ret) {
            return ResourceUtil.getFormattedString(R.string.dq, sizeStr);
        }
        Object obj = getPref(SP_KEY_CLEANED_TIP, "", 1);
        if (obj != null && !TextUtils.isEmpty((String) obj)) {
            open = StringFormatUtil.format((String) obj, sizeStr);
        } else {
            open = ResourceUtil.getFormattedString(R.string.dq, sizeStr);
        }
        return open;
    }

    private static void saveCleanTip(String tip) {
        putPref(SP_KEY_CLEANED_TIP, tip, 1);
    }

    /**
     * Returns the stored cloud text only when the language check passes and the text is non-empty;
     * otherwise the bundled string.
     */
    private static String getSuperTip() {
        Object obj = getPref(SP_KEY_SUPER_TIP, "", 1);
        boolean ret = SystemUtils.isLanguageMatched();
        String noAcc;
        if (!ret) {
            noAcc = ResourceUtil.getString(R.string.dt);
        } else if (obj != null && !"".equals(((String) obj))) {
            noAcc = (String) obj;
        } else {
            noAcc = ResourceUtil.getString(R.string.dt);
        }
        return noAcc;
    }

    private static void saveSuperTip(String tip) {
        putPref(SP_KEY_SUPER_TIP, tip, 1);
    }

    /**
     * Same selection as getSuperTip, with its own key and bundled fallback.
     */
    private static String getStatusTip() {
        Object obj = getPref(SP_KEY_STATUS_TIP, "", 1);
        boolean ret = SystemUtils.isLanguageMatched();
        String noAcc;
        if (!ret) {
            noAcc = ResourceUtil.getString(R.string.dr);
        } else if (obj != null && !"".equals(((String) obj))) {
            noAcc = (String) obj;
        } else {
            noAcc = ResourceUtil.getString(R.string.dr);
        }
        return noAcc;
    }

    private static void saveStatusTip(String tip) {
        putPref(SP_KEY_STATUS_TIP, tip, 1);
    }

    /**
     * Copies the cloud values into the preferences: closeTime becomes the tip duration in seconds,
     * intervalTime the boost gap in minutes, and tipOne, tipTwo and tipThree the cleaned,
     * super-boost and status texts. oneBean must not be null.
     */
    public static void applyCloudConfig(CloudControlPopWindowBean.PopWindowOneKeySpeedBean oneBean) {
        saveTipTime(oneBean.closeTime);
        saveBoostGap(oneBean.intervalTime);
        saveCleanTip(oneBean.tipOne);
        saveSuperTip(oneBean.tipTwo);
        saveStatusTip(oneBean.tipThree);
    }

    /**
     * True only when MonitorAccessibilityService is reported enabled and the stored
     * super-accelerate state is 3, the value TipClickListener stores on a super-boost tap.
     */
    public static boolean isAccessibilityEnabled() {
        int stat = BoostPreferences.getInstance().getSuperAccelerateState();
        boolean ret = AccessibilityChecker.isServiceEnabled(SpaceApplication.getContext(), SpaceApplication.getContext().getPackageName()
                , MonitorAccessibilityService.class.getName()) && stat == 3;
        return ret;
    }

    /**
     * Net effect: true only when the stored switch is exactly "0"; a missing bean, an empty value,
     * "1" or any other value gives false.
     */
    public static boolean isWordingSwitchOn() {
        CloudControlWordingBean wordingBean = CloudControlPrefs.getInstance().getWordingControl();
        return wordingBean != null && wordingBean.speed != null && !TextUtils.isEmpty(wordingBean.speed.wordingSwitch)
                && !"1".equals(wordingBean.speed.wordingSwitch) && "0".equals(wordingBean.speed.wordingSwitch);
    }

    /**
     * The speed wording is shown only when the switch is on and the accessibility service is not
     * in use.
     */
    public static boolean shouldShowSpeedWording() {
        boolean switchOn = isWordingSwitchOn();
        boolean accessibilityEnabled = isAccessibilityEnabled();
        return switchOn && !accessibilityEnabled;
    }

    /**
     * Bundled text when the language check fails; otherwise the cloud content if non-empty, else
     * the same bundled text.
     */
    public static String getSpeedWording() {
        String noAcc;
        boolean ret = SystemUtils.isLanguageMatched();
        if (!ret) {
            noAcc = ResourceUtil.getString(R.string.m9);
        } else {
            CloudControlWordingBean wordingBean = CloudControlPrefs.getInstance().getWordingControl();
            noAcc = wordingBean != null && wordingBean.speed != null
                    && !TextUtils.isEmpty(wordingBean.speed.content) && ret ? wordingBean.speed.content
                    : ResourceUtil.getString(R.string.m9);
        }
        return noAcc;
    }

}
