/*
 * Runs an action once all registered objects are released or a timeout passes, whichever comes
 * first. Callers add objects, then call start, which sizes a CountDownLatch from them and launches
 * a TimeoutWaiter thread. release removes an object and counts the latch down.
 */
package com.ralrobex.spaceplus.main.view;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutLatch {
    Set<Object> pending = new HashSet<Object>();
    Object lock = new Object();
    CountDownLatch latch;
    TimeoutWaiter waiterThread;
    AtomicBoolean started = new AtomicBoolean(false);
    AtomicBoolean cancelled = new AtomicBoolean(false);
    int timeout;
    TimeUnit unit;
    Runnable action;

    public TimeoutLatch(int timeout, TimeUnit unit, Runnable action){
        this.timeout = timeout;
        this.unit = unit;
        this.action = action;
    }

    /**
     * Ignored after start. Because pending is a set, adding the same object twice counts once.
     */
    public void add(Object obj){
        if (!started.get()) {
            pending.add(obj);
        }
    }

    /**
     * Each distinct object counts down only once, since a second remove returns false; objects
     * that were never added are ignored.
     */
    public void release(Object obj){
        if (cancelled.get() || !started.get()) {
            return;
        }

        if (latch != null) {
            synchronized (lock) {
                if (pending.remove(obj)) {
                    latch.countDown();
                }
            }
        } 
    }

    public synchronized void start(){
        if (cancelled.get()) {
            return;
        }

        if (!started.get()) {
            // For example, three added objects give a count of three. With none added, the
            // waiter's await returns at once and the action runs immediately.
            latch = new CountDownLatch(pending.size());
            started.set(true);
            waiterThread = new TimeoutWaiter(this);
            waiterThread.start();
        }
    }

}
