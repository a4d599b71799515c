package com.ralrobex.spaceplus.junk.engine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Progress of one scan task, worth {@code weight} units of the engine's whole progress. The units
 * are handed out by steps once the step total is known; until then (and when steps are slow) a
 * timer hands out small slices, never more than half the weight. finish hands out whatever is left.
 */
public class TimedScanner {

    /**
     * Receives the progress units as they are handed out.
     */
    public interface Callback {
        void onProgress(int units);
    }

    private static final long TICK_MS = 500;
    private static ScheduledExecutorService ticker;

    private final Callback callback;
    private int weight;
    private int total;
    private int steps;
    private int reported;
    private int timeUnits;
    private boolean finished;
    private ScheduledFuture<?> tick;

    public TimedScanner(Callback callback, int reported) {
        this.callback = callback;
        this.reported = reported;
    }

    /**
     * @param delay    milliseconds before the timer starts handing out slices
     * @param weight   units this task is worth
     * @param timeTick whether the timer runs at all
     */
    public synchronized void start(long delay, int weight, boolean timeTick) {
        this.weight = weight;
        this.finished = false;
        if (timeTick && tick == null) {
            tick = getTicker().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    onTick();
                }
            }, Math.max(0, delay), TICK_MS, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void setTotal(int total) {
        this.total = total;
    }

    public void step() {
        int units;
        synchronized (this) {
            if (finished || weight <= 0) {
                return;
            }
            steps++;
            int target = total > 0 ? (int) ((long) weight * Math.min(steps, total) / total) : reported;
            units = target - reported;
            if (units <= 0) {
                return;
            }
            reported = target;
        }
        callback.onProgress(units);
    }

    public void finish() {
        int units;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            cancelTick();
            units = weight - reported;
            reported = weight;
        }
        if (units > 0 && callback != null) {
            callback.onProgress(units);
        }
    }

    private void onTick() {
        int units;
        synchronized (this) {
            if (finished) {
                cancelTick();
                return;
            }
            // A slice is 2% of the weight; time alone never goes past half of it.
            int slice = Math.max(1, weight / 50);
            if (timeUnits + slice > weight / 2 || reported + slice > weight) {
                return;
            }
            timeUnits += slice;
            reported += slice;
            units = slice;
        }
        callback.onProgress(units);
    }

    private void cancelTick() {
        if (tick != null) {
            tick.cancel(false);
            tick = null;
        }
    }

    private static synchronized ScheduledExecutorService getTicker() {
        if (ticker == null) {
            ticker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "junk-progress");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return ticker;
    }
}
