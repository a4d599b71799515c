/*
 * Accessibility service with two modes, switched by start commands. A "force_stop" command queues
 * packages; forceStopNext hands each to a SettingLaunchHandler on its own thread, and Settings
 * window events drive clicks on the force-stop button and then the dialog OK button. Progress is
 * broadcast for each package, and a finish action when the queue empties. In uninstall mode, event
 * source nodes are queued to that worker thread, where handleScanMessage passes installer screens
 * to AccessibilityChecker or broadcasts a correct-uninstall action. The static mode, the pending
 * list and the counters are shared between event callbacks and the worker; reset returns them to
 * inactive, and a BoostCheckHandler carries timeout message 3 and the delayed monitor runnable.
 */
package com.ralrobex.spaceplus.boost;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 无障碍服务，用于卸载流程
 */
public class MonitorAccessibilityService extends AccessibilityService {
    /**
     * Static and volatile so every thread sees the current mode; it holds one of the MODE_
     * constants declared below.
     */
    static volatile int mode = 0;

    public static final String LOG_TAG = MonitorAccessibilityService.class.getSimpleName();

    @TargetApi(18)
    @Override
    public void onServiceConnected() {
        NLog.i(LOG_TAG, "--onServiceConnected--");

        AccessibilityServiceInfo info = null;
        if (Build.VERSION.SDK_INT >= 18) {
            // getServiceInfo is only called on API 18 and above; otherwise a fresh info object is
            // configured.
            info = getServiceInfo();
        }
        info = info != null ? info : new AccessibilityServiceInfo();
        // 服务初始化设置
        info.eventTypes = -1;
        info.feedbackType = -1;
        // Events of the same type are delivered at most once per 100 ms.
        info.notificationTimeout = 100;

        info.flags |= AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
        info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        // Once the configuration is applied, a broadcast tells the app that the service is
        // connected.
        setServiceInfo(info);
        // 通知应用
        sendBroadcast(new Intent(
                "intent_open_access_success"));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) {
            return;
        }
        dispatchEvent(event);
    }

    @Override
    public void onInterrupt() {
    }

    private void dispatchEvent(AccessibilityEvent event) {
        // 处理packageinstaller包的事件
        switch (mode) {
            case MODE_UNINSTALL:
                // 处理应用卸载向导(特卸模块)
                // 将事件交给子线程处理，复制相关属性
                queueNodeCheck(event);
                break;
            case MODE_FORCESTOP_MANAGER:
                // 处理（卸载管家）
                handleForceStopEvent(event);
                break;
            default:
        }
    }

    private void clickForceStop(AccessibilityNodeInfo info) {
        if (info == null) {
            return;
        }
        // The keys are Settings resource names, which findButtonByText resolves to localized
        // button text.
        AccessibilityNodeInfo btnForce = findButtonByText(
                MonitorAccessibilityService.this, info, new String[]{
                        "force_stop",
                        "common_force_stop",
                        "finish_application"});
        if (btnForce == null) {
            // 什么都没找到
            NLog.d(LOG_TAG, "超级加速杀应用Finish1");
        } else if (!btnForce.isEnabled()) {
            // 按钮已经被置灰
            broadcastForceStopped(pendingPackage);
            if (pendingPackages == null || pendingPackages.size() == 0) {
                // 通知完成
                NLog.d(LOG_TAG, "超级加速杀应用Finish3");
                broadcastFinish(false);
            } else {
                // 继续执行force stop
                forceStopNext();
            }
        } else {
            // The first sighting of a package's enabled button clicks it and remembers the
            // package. A later sighting with the same package counts it as done and ends the queue
            // with "abnormal_finish" when nothing is left.
            if (forceStoppingPackage == null
                    || !forceStoppingPackage.equals(pendingPackage)) {
                // 点击ForceStop
                forceStoppingPackage = pendingPackage;
                btnForce.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                btnForce.recycle();
            } else {
                // 确认点击
                broadcastForceStopped(pendingPackage);
                if (pendingPackages == null || pendingPackages.size() == 0) {
                    // 通知完成
                    NLog.d(LOG_TAG, "超级加速杀应用Finish2");
                    broadcastFinish(true);
                } else {
                    // 继续执行force stop
                    forceStopNext();
                }
            }
        }
    }

    /**
     * The queue of packages still to stop; forceStopNext consumes it from the head.
     */
    volatile List<String> pendingPackages;
    volatile String forceStoppingPackage;
    volatile String pendingPackage;
    String fromSource;

    volatile long lastActionTime = 0;

    private List<String> finishedPackages = new ArrayList<String>();

    /**
     * Requires a non-empty pendingPackages, because remove(0) throws on an empty list; every
     * caller checks the size first. Any pending timeout and queued launch are dropped first, so
     * only the new package is acted on.
     */
    final void forceStopNext() {
        // 如果有定时器，清除
        timerHandler.removeMessages(3);
        // 如果有等待执行动作，清除
        workerHandler
                .removeMessages(2);
        final Message msg = workerHandler
                .obtainMessage(2);
        pendingPackage = pendingPackages.remove(0);
        finishedPackages.add(pendingPackage);
        msg.obj = pendingPackage;
        workerHandler.sendMessage(msg);
    }


    private volatile Looper looper;
    private volatile BoostCheckHandler timerHandler;
    private volatile SettingLaunchHandler workerHandler;

    private int total;
    private int progress;

    void broadcastForceStopped(String packageName) {
        forceStoppingPackage = packageName;
        progress++;
        // Progress never passes the total: with a total of 3, a fourth report still sends 3.
        if (progress > total) {
            progress = total;
        }
        Intent intent = new Intent();
        intent.setAction(SpecialBoostManager.ACTION);
        intent.putExtra("action", "one");
        intent.putExtra("force_stop_package", packageName);
        intent.putExtra("total", total);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    void broadcastFinish(boolean isAbnormalEnd) {
        // 重置状态
        reset();

        Intent intent = new Intent();
        intent.setAction(SpecialBoostManager.ACTION);
        if (isAbnormalEnd) {
            intent.putExtra("action", "abnormal_finish");
        } else {
            intent.putExtra("action", "finish");
        }
        sendBroadcast(intent);
    }

    void scheduleTimeout(long timeout) {
        // Replaces any earlier timeout, so only the latest one fires.
        timerHandler.removeMessages(3);
        Message msg = timerHandler.obtainMessage(3);
        timerHandler.sendMessageDelayed(msg, timeout);
    }

    private void reset() {
        total = 0;
        progress = 0;
        forceStoppingPackage = null;
        pendingPackage = null;
        // Switching the mode to inactive stops dispatchEvent from acting on further events.
        mode = MODE_INACTIVATED;
        if (pendingPackages != null) {
            pendingPackages.clear();
            pendingPackages = null;
        }

        // 表示已完成Force停止的应用集合
        finishedPackages.clear();
    }

    public void clickDialogOk(AccessibilityNodeInfo info) {
        if (info == null) {
            return;
        }
        // The standard positive dialog button is tried first, then a "dlg_ok" id.
        AccessibilityNodeInfo btnOk = findButtonById(info,
                new String[]{"android:id/button1"});
        if (btnOk == null) {
            btnOk = findButtonById(info, new String[]{"dlg_ok"});
        }
        if (btnOk != null) {
            btnOk.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            btnOk.recycle();
        }
    }

    public static AccessibilityNodeInfo findButtonByText(Context ctx,
            AccessibilityNodeInfo nodeInfo, String[] strKeys) {
        if (null == nodeInfo) {
            return null;
        }
        List<AccessibilityNodeInfo> buttons = null;
        if (strKeys == null) {
            return null;
        } else if (strKeys.length == 0) {
            return null;
        } else {
            for (String key : strKeys) {
                // Below API 18 no lookup is made, so the method returns null.
                if (Build.VERSION.SDK_INT >= 18) {
                    String findStr = AccessibilityChecker.getResourceString(
                            ctx, key, "com.android.settings");
                    if (findStr == null) {
                        continue;
                    }
                    buttons = nodeInfo.findAccessibilityNodeInfosByText(findStr);
                    // Matches are scanned from last to first, and only a node whose class is
                    // android.widget.Button is returned.
                    for (int i = buttons.size() - 1; i >= 0; --i) {
                        if ("android.widget.Button"
                                .equals(buttons.get(i).getClassName())) {
                            return buttons.get(i);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static AccessibilityNodeInfo findButtonById(
            AccessibilityNodeInfo nodeInfo, String[] strKeys) {
        if (null == nodeInfo) {
            return null;
        }
        List<AccessibilityNodeInfo> buttons = null;
        if (strKeys == null) {
            return null;
        } else if (strKeys.length == 0) {
            return null;
        } else {
            for (String key : strKeys) {
                if (Build.VERSION.SDK_INT >= 18) {
                    // Keys here are full view ids, searched the same way as in findButtonByText.
                    buttons = nodeInfo.findAccessibilityNodeInfosByViewId(key);
                    if (buttons != null) {
                        for (int i = buttons.size() - 1; i >= 0; --i) {
                            if ("android.widget.Button"
                                    .equals(buttons.get(i).getClassName())) {
                                return buttons.get(i);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Intent buildAppDetailsIntent(String packageName) {
        Intent goToDetail = new Intent();
        // From API 9 the standard app-details settings action with a package: URI is used; older
        // versions use the InstalledAppDetails class with a package-name extra.
        if (Build.VERSION.SDK_INT >= 9) {
            goToDetail.setPackage("com.android.settings");
            goToDetail
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            goToDetail.setData(Uri.fromParts(
                    "package", packageName, null));
        } else {
            goToDetail.setAction("android.intent.action.VIEW");
            goToDetail.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            goToDetail.putExtra(
                    "com.android.settings.ApplicationPkgName",
                    packageName);
        }
        return goToDetail;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.ralsadex.mig.commonframework.base.BaseHandlerThread thread = new com.ralsadex.mig.commonframework.base.BaseHandlerThread("access-mnt");

        thread.start();
        // The looper is kept so onDestroy can quit the worker thread.
        looper = thread.getLooper();
        workerHandler = new SettingLaunchHandler(this, looper);
        timerHandler = new BoostCheckHandler(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            String command = intent.getStringExtra("command");
            if ("force_stop".equals(command)) {

                List<String> packArr = intent
                        .getStringArrayListExtra("extra_string_values");
                fromSource = intent.getStringExtra("from");
                // An empty or missing list is ignored and leaves the current state untouched.
                if (packArr == null || packArr.size() == 0){
                    return;
                }

                reset();
                lastActionTime = Calendar.getInstance().getTimeInMillis();

                mode = MODE_FORCESTOP_MANAGER;
                pendingPackages = packArr;
                // total fixes the denominator reported with each progress broadcast.
                total = packArr.size();
                progress = 0;
                forceStopNext();
            } else if ("close_force_stop_app".equals(command)) {
                workerHandler
                        .removeMessages(2);
                // Queued launches and the timeout are cleared before the reset, so nothing fires
                // for the aborted queue.
                timerHandler.removeMessages(3);
                reset();
                broadcastFinish(true);
            } else if ("show_uninstall_view".equals(command)) {
                mode = MODE_UNINSTALL;
                startTime = System.currentTimeMillis();
                scanCount = 0;
                List<String> packages = intent
                        .getStringArrayListExtra("extra_string_values");

                final int packageCount = packages != null ? packages.size() : 0;

                // The monitor runs after 8 s per package; for example, 3 packages give 24 s, and a
                // missing list gives no delay.
                timerHandler.postDelayed(new MonitorRunnable(this), packageCount * 8000);
            } else if ("hide_uninstall_view".equals(command)
                    || "hide_force_stop_view".equals(command)) {
                reset();
            } else if ("access_uninstall_enable".equals(command)) {
                mode = MODE_UNINSTALL;
            } else if ("access_uninstall_disable".equals(command)) {
                mode = MODE_INACTIVATED;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        looper.quit();
    }

    final void hideFloatViewDelayed() {
        sendHideFloatView(100);
    }

    private void sendHideFloatView(int delay) {
        Intent broadcast;
        broadcast = new Intent();
        broadcast.setAction("action_hide_float_view");
        broadcast.putExtra("delay", delay);
        // Limiting the broadcast to this app's own package keeps other apps from receiving it.
        broadcast.setPackage(SpaceApplication.getInstance()
                .getPackageName());
        sendBroadcast(broadcast);
    }

    private long startTime;
    private int scanCount;

    private static final long REPORT_INTERVAL = 100;

    void handleScanMessage(Message msg) {
        // 检查时间间隔，间隔大于一定时间才继续操作
        if (SystemClock.uptimeMillis() - lastEventTime >= REPORT_INTERVAL
                && msg.obj != null) {

            NodeInfoHolder nodeHolder = (NodeInfoHolder) msg.obj;
            String packageName = nodeHolder.text;
            AccessibilityNodeInfo mNodeInfo = nodeHolder.nodeInfo;
            // Package Installer出来了
            if (AccessibilityChecker.isInstallerPackage(packageName)) {
                if (AccessibilityChecker.handleInstallerNode(MonitorAccessibilityService.this,
                        packageName, mNodeInfo)) {
                    scanCount++;
                    lastEventTime = SystemClock.uptimeMillis();
                }
            } else if (!AccessibilityChecker.isIgnoredPackage(packageName)
                    && !packageName.equals(SpaceApplication.getInstance()
                    .getPackageName())) {
                // Launcher出来了
                if (!AccessibilityChecker.isUninstallPending(mNodeInfo)) {
                    // 正常的Launcher
                    sendCorrectUninstall();
                    mNodeInfo.recycle();
                    return;
                } else {
                    if (packageName.equals(lastPackage)) {
                        sameCount++;
                        // 连续5次是同一个包名
                        if (sameCount > 5) {
                            // 正常的Launcher
                            sendCorrectUninstall();
                        }
                    } else {
                        lastPackage = packageName;
                        sameCount = 0;
                    }
                }
            }
            mNodeInfo.recycle();
            // 检查时间间隔，长时间无操作，则采取退出动作
            checkTimeout();
        } else if (msg.obj != null) {
            ((NodeInfoHolder) msg.obj).nodeInfo.recycle();
        }
    }

    /**
     * Unlike the force-stop state, these fields are not cleared by reset.
     */
    private int sameCount = 0;
    private String lastPackage = "";

    private long lastEventTime = 0;

    private void queueNodeCheck(AccessibilityEvent event) {
        // 获取AccessibilityNodeInfo
        AccessibilityNodeInfo mNodeInfo = event.getSource();
        // 如果没拿到，则跳过
        if (mNodeInfo == null || event.getPackageName() == null) {
            // Events without a source still advance the timeout check.
            checkTimeout();
            return;
        }
        // 通知线程检查
        Message msg = workerHandler
                .obtainMessage(1);
        NodeInfoHolder nodeHolder = new NodeInfoHolder();
        nodeHolder.text = event.getPackageName().toString();
        nodeHolder.nodeInfo = mNodeInfo;
        msg.obj = nodeHolder;
        // The node is passed to the worker thread, and handleScanMessage recycles it.
        msg.sendToTarget();
    }

    /**
     * 发送特卸正常返回广播
     */
    private void sendCorrectUninstall() {
        // 正常的launcher
        try {
            Intent intent = new Intent();
            intent.setAction("action_correct_uninstall");
            intent.setPackage(SpaceApplication.getInstance()
                    .getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 超时检查，如果满足退出条件，则退出
     */
    private void checkTimeout() {
        // startTime stays 0 until "show_uninstall_view" sets it, so the timeout does not apply
        // before that.
        if (startTime > 0) {
            long now = System.currentTimeMillis();
            // 无扫描记录且超过10秒，或超过60秒，则关闭
            if ((now - startTime > 10000 && scanCount < 1)
                    || (now - startTime) > 60000) {
                hideFloatViewDelayed();
                AccessibilityChecker
                        .stopTracking();
            }
        }
    }

    private static final int MODE_INACTIVATED = 0;
    private static final int MODE_UNINSTALL = 1; // 特卸模式
    private static final int MODE_FORCESTOP_MANAGER = 2; // 卸载管家模式

    private void handleForceStopEvent(AccessibilityEvent event) {
        NLog.e("doForceStopApp", event.toString());
        // Only events from the Settings package are acted on.
        if ("com.android.settings".equals(event.getPackageName())) {
            AccessibilityNodeInfo mNodeInfo = event.getSource();
            if (mNodeInfo != null) {
                if (null == mNodeInfo) {
                    return;
                }
                if (null == mNodeInfo
                        || event.getPackageName() == null) {
                    return;
                }
                if (mode == MODE_FORCESTOP_MANAGER) {
                    if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                            || event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        final CharSequence eventClassName = event.getClassName();
                        // The app-details screen leads to the force-stop click; one of the listed
                        // dialog classes leads to the OK click. Both update lastActionTime.
                        if ("com.android.settings.applications.InstalledAppDetailsTop"
                                .equals(eventClassName)) {
                            // 取到详情页，开始处理
                            lastActionTime = Calendar.getInstance()
                                    .getTimeInMillis();
                            clickForceStop(mNodeInfo);
                        } else if ("android.app.AlertDialog".equals(eventClassName)
                                || "com.htc.widget.HtcAlertDialog".equals(eventClassName)
                                || "com.yulong.android.view.dialog.AlertDialog".equals(eventClassName)
                                || "com.oneplus.app.OPAlertDialog".equals(eventClassName)) {
                            lastActionTime = Calendar.getInstance()
                                    .getTimeInMillis();
                            // 确认点击（OK等）
                            clickDialogOk(mNodeInfo);
                        }
                    }
                }
            }
        }
    }
}
