package com.ralrobex.spaceplus.base.strategy;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.service.UsedMonitorBinder;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallScanner;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotificationUtils;
import com.ralrobex.spaceplus.main.notification.app.UnusedAppsPush;
import com.ralrobex.spaceplus.main.notification.junk.JunkLongUnusedPush;
import com.ralrobex.spaceplus.main.notification.junk.JunkSizePush;
import com.ralrobex.spaceplus.main.notification.junk.JunkStorageLowPush;
import com.ralrobex.spaceplus.main.notification.ram.RamLongUnusedPush;
import com.ralrobex.spaceplus.main.notification.ram.RamLowMemoryPush;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The app's background service. Each start carries a check type ("service_check_type"):
 * <ul>
 * <li>-1 start-up: the pending cloud strategies and the report back end once the databases are
 * ready (ServiceTickTask), the install/upgrade report (DataReportTask) and the app usage
 * monitor (AppManagerTask);</li>
 * <li>2 low-memory check (Wi-Fi came up);</li>
 * <li>6 leftover scan of the packages in "pkgnames" (after the uninstall tip);</li>
 * <li>7 a one-tap boost is due (OneKeyBoost): its scan, stop and "freed" tip;</li>
 * <li>8 and 10 the notification checks (power unplugged, screen on, a day after install); 8 also
 * the rarely-used-apps notification.</li>
 * </ul>
 * Binding gives the usage statistics (IUsedMoniterService). When the user swipes the app away, the
 * service starts itself again (RestartTask).
 */
public class SecularService extends Service {
    private static final String TAG = SecularService.class.getSimpleName();

    public static final String EXTRA_CHECK_TYPE = "service_check_type";
    public static final String EXTRA_PACKAGES = "pkgnames";

    public static final int TYPE_START = -1;
    public static final int TYPE_RAM_CHECK = 2;
    public static final int TYPE_UNINSTALL_REMAIN = 6;
    public static final int TYPE_ONE_KEY_BOOST = 7;
    public static final int TYPE_NOTIFY_CHECK = 8;
    public static final int TYPE_SCREEN_ON = 10;

    static final long RESTART_DELAY_MS = 2000;

    /** Retry interval of the start-up tick while the databases are not ready. */
    static final long TICK_RETRY_MS = 5000;

    private Handler handler;

    private boolean tickDone;

    /** Starts the service at app start-up. */
    public static void init(int type) {
        request(type);
    }

    /** Asks the service to run the check of the given type. */
    public static void request(int type) {
        Intent intent = new Intent(SpaceApplication.getInstance(), SecularService.class);
        intent.putExtra(EXTRA_CHECK_TYPE, type);
        try {
            SpaceApplication.getInstance().startService(intent);
        } catch (Exception e) {
            NLog.e(TAG, "start for type %d refused: %s", type, e.getMessage());
        }
    }

    /** Tells the service of an event it acts on (7: a one-tap boost is due). */
    public static void report(int event) {
        request(event);
    }

    /** A system event the service reacts to (10: the screen turned on). */
    public static void notifyEvent(int event) {
        request(event);
    }

    /** Runs one task of the service (8: the notification checks). */
    public static void startTask(int task) {
        request(task);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int type = intent == null ? TYPE_START : intent.getIntExtra(EXTRA_CHECK_TYPE, TYPE_START);
        NLog.d(TAG, "check type %d", type);
        switch (type) {
            case TYPE_START:
                startUp();
                break;
            case TYPE_RAM_CHECK:
                runPushes(new RamLowMemoryPush());
                break;
            case TYPE_UNINSTALL_REMAIN:
                ArrayList<String> packages = intent.getStringArrayListExtra(EXTRA_PACKAGES);
                if (packages != null && !packages.isEmpty()) {
                    new UninstallScanner().scanAll(packages);
                }
                break;
            case TYPE_ONE_KEY_BOOST:
                OneKeyBoost.startScan();
                break;
            case TYPE_NOTIFY_CHECK:
                runPushes(new JunkSizePush(), new JunkStorageLowPush(), new JunkLongUnusedPush(),
                        new RamLowMemoryPush(), new RamLongUnusedPush());
                CommonInfo.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new UnusedAppsPush(NotificationUtils.getRecentlyUsedPackages()).shouldNotify();
                        } catch (Exception e) {
                            NLog.e(TAG, "unused apps push failed: %s", e.getMessage());
                        }
                    }
                });
                break;
            case TYPE_SCREEN_ON:
                runPushes(new JunkSizePush(), new JunkStorageLowPush(), new JunkLongUnusedPush(),
                        new RamLowMemoryPush(), new RamLongUnusedPush());
                break;
            default:
                break;
        }
        return START_STICKY;
    }

    /** Start-up work: once per service life; the tick retries until the databases are ready. */
    private void startUp() {
        if (tickDone) {
            return;
        }
        tickDone = true;
        CommonInfo.execute(new DataReportTask(this));
        CommonInfo.execute(new AppManagerTask(this));
        tick();
    }

    private void tick() {
        CommonInfo.execute(new ServiceTickTask(this) {
            @Override
            public void run() {
                super.run();
                if (!finished) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tick();
                        }
                    }, TICK_RETRY_MS);
                }
            }
        });
    }

    /** Runs each notification check in turn off the main thread; a failing one is logged. */
    private void runPushes(final BaseNotifyPush... pushes) {
        CommonInfo.execute(new Runnable() {
            @Override
            public void run() {
                for (BaseNotifyPush push : pushes) {
                    try {
                        push.shouldNotify();
                    } catch (Exception e) {
                        NLog.e(TAG, "%s failed: %s", push.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        });
    }

    private volatile boolean finished;

    /** The start-up work is done: the service may stop until the next request. */
    void finish() {
        finished = true;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UsedMonitorBinder(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        new Timer("secular-restart").schedule(new RestartTask(this), RESTART_DELAY_MS);
    }
}
