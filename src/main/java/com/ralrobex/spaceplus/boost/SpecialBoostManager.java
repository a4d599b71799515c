/*
 * Coordinates the boost float window with the screen shown after it. startBoost registers two
 * receivers, records the activity to return to, and asks the float window to get the rocket ready,
 * passing itself as the state listener. When the window reports back through onStateChanged, the
 * result screen is opened or signalled, a float-window task is scheduled on success, and a
 * one-shot caller callback fires. finishBoost unregisters both receivers and schedules the same
 * task.
 */
package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.view.FloatWindowImpl;
import com.ralrobex.spaceplus.boost.view.RocketToast;
import com.ralrobex.spaceplus.boost.view.rocket.RocketStateListener;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 加速前弹窗停留相关业务
 */
public class SpecialBoostManager implements RocketStateListener {
    public static final String TAG = SpecialBoostManager.class.getSimpleName();
    private static final AtomicReference<SpecialBoostManager> INSTANCE = new AtomicReference<>();
    /**
     * registerHomeKeyReceiver reads this value at registration time, so the filter uses whatever
     * value the field holds at that moment.
     */
    public static String ACTION = "com.ralrobex.spaceplus.action.spcialboost";

    private Context appContext;
    /**
     * Chosen once in the constructor from the device model; FloatWindowHideTask also reads it.
     */
    QuickBoostCallback floatWindow;
    private Handler handler;
    /**
     * Package names gathered for the result screen; finishActivity passes a copy in the launch
     * intent and then empties this list.
     */
    List<String> stoppedPackages = new ArrayList<>();
    private ForceStopReceiver homeKeyReceiver;
    private Class targetActivity;
    public String reason;
    private BroadcastReceiver closeDialogReceiver;
    /**
     * One-shot listener: onStateChanged forwards a single result to it and then clears it.
     */
    RocketStateListener callback;


    private SpecialBoostManager(Context context) {
        handler = new Handler(Looper.getMainLooper());
        this.appContext = context.getApplicationContext();
        // An empty model string gets FloatWindowImpl. A model beginning with "MI" gets
        // RocketToast, and any other model gets FloatWindowImpl.
        if (TextUtils.isEmpty(Build.MODEL)) {
            floatWindow = new FloatWindowImpl(appContext);
        } else {
            if (Build.MODEL.startsWith("MI")) {
                floatWindow = new RocketToast(appContext);
                NLog.e(TAG, "悬浮窗采用兼容方案");
            } else {
                floatWindow = new FloatWindowImpl(appContext);
            }
        }
    }

    public static final SpecialBoostManager getInstance(Context context) {
        SpecialBoostManager instance = null;
        // Lock-free creation. If two threads race, only the thread whose compareAndSet succeeds
        // publishes its instance; the other object is discarded, and the next pass returns the
        // winner.
        while (true) {
            instance = INSTANCE.get();
            if (instance != null) return instance;
            instance = new SpecialBoostManager(context);
            if (INSTANCE.compareAndSet(null, instance)) break;
        }
        return instance;
    }

    @Override
    public void onStateChanged(boolean success) {
        // The result screen is handled first. Then, on success, the float-window task runs after
        // 1000 ms, and only after that is the external callback told.
        finishActivity();
        if (success) {
            postDelayedHide(1000);
        }
        if (callback != null) {
            callback.onStateChanged(success);
            callback = null;
        }
    }

    public void startBoost(final int type, final Class cls) {
        // targetActivity must be set before the window can report back, because finishActivity
        // reads it. Any exception is printed and swallowed, so the caller gets no failure signal.
        try {
            registerHomeKeyReceiver();
            registerCloseDialogReceiver();
            targetActivity = cls;
            floatWindow.onRocketReady(type, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishBoost(int delay) {
        unregisterHomeKeyReceiver();
        unregisterCloseDialogReceiver();
        postDelayedHide(delay);
    }

    /**
     * 结果页关闭
     */
    private void finishActivity() {
        // Compares the Class object itself. QuickBoostActivity only gets a broadcast, and only
        // while some activity is current; any other target is launched by intent.
        if (targetActivity == QuickBoostActivity.class) {
            if(SpaceApplication.getInstance().getCurrentActivity() != null) {
                appContext.sendBroadcast(new Intent("action_launch_activity"));
            }
        } else {
            Intent done = new Intent(appContext, targetActivity);
            // NEW_TASK is needed because the launch comes from the application context rather than
            // an activity. CLEAR_TOP brings back an existing instance of the target instead of
            // stacking another.
            done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                    .FLAG_ACTIVITY_NO_ANIMATION);
            done.putExtra("category", "finish");
            // The intent carries its own copy, so the clear below does not empty the extra.
            ArrayList<String> stoppedPkg = new ArrayList<>();
            stoppedPkg.addAll(stoppedPackages);
            done.putStringArrayListExtra("stoped_pkgname_list", stoppedPkg);
            stoppedPackages.clear();
            ActivityLauncher.start(appContext, done);
        }

    }

    private void postDelayedHide(int delay) {
        handler.postDelayed(new FloatWindowHideTask(this), delay);
    }

    private void registerHomeKeyReceiver() {
        // Any earlier receiver is dropped first, so repeated startBoost calls leave only one
        // registration.
        unregisterHomeKeyReceiver();
        homeKeyReceiver = new ForceStopReceiver(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(ACTION);
        intent.setPriority(Integer.MAX_VALUE);
        // Own-app broadcasts only: not exported (required from API 33 with targetSdk 34).
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(homeKeyReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(homeKeyReceiver, intent);
        }
    }

    private void unregisterHomeKeyReceiver() {
        // Unregistering a receiver the system no longer holds throws. That is logged here, and the
        // field is nulled either way.
        if (homeKeyReceiver != null) {
            try {
                appContext.unregisterReceiver(homeKeyReceiver);
            }catch (Exception e){
                NLog.printStackTrace(e);
            }
        }
        homeKeyReceiver = null;
    }

    /**
     * 注册关闭通知栏广播接收器
     */
    public void registerCloseDialogReceiver() {
        // Uses the same replace-then-register order as the home-key receiver, so at most one
        // CloseDialogReceiver is registered at a time.
        unregisterCloseDialogReceiver();
        closeDialogReceiver = new CloseDialogReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Not exported (required from API 33 with targetSdk 34); the system still delivers to it.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(closeDialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(closeDialogReceiver, filter);
        }
    }

    /**
     * 反注册通知栏广播接收器
     */
    public void unregisterCloseDialogReceiver() {
        if (closeDialogReceiver != null) {
            try {
                appContext.unregisterReceiver(closeDialogReceiver);
            }catch (Exception e){
                NLog.printStackTrace(e);
            }
        }

        closeDialogReceiver = null;
    }

    public void setCallback(RocketStateListener listener) {
        this.callback = listener;
    }
}
