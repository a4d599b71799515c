package com.ralsadex.mig.commonframework.util;

import android.os.Handler;
import android.os.Looper;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background runner: one thread pool for background work, a scheduler for
 * delayed work and the main-thread handler.
 */
public final class CommonInfo {

    private static final String TAG = "CommonInfo";

    private static final int CORE_THREADS = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_THREADS, CORE_THREADS,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("common-pool"));

    private static final ScheduledExecutorService SCHEDULER =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("common-delay"));

    private static Handler mainHandler;

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private CommonInfo() {
    }

    /**
     * The Executor of the shared pool (for AsyncTask.executeOnExecutor).
     */
    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(new SafeRunnable(task));
        }
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    /**
     * Runs task on the pool; the Future allows cancelling it.
     */
    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(new SafeRunnable(task));
    }

    /**
     * Runs task on the pool after delayMillis.
     */
    public static void executeDelayed(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    /**
     * Runs task on the main thread: at once when called there, posted otherwise.
     */
    public static void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    /**
     * The Facebook application id from the build settings.
     */
    public static String getAppId() {
        return BuildInfo.getFacebookAppId();
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Logs what a task throws instead of letting it end the pool thread.
     */
    private static final class SafeRunnable implements Runnable {
        private final Runnable task;

        SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                NLog.e(TAG, "task %s failed: %s", task, t);
                NLog.printStackTrace(t);
            }
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
