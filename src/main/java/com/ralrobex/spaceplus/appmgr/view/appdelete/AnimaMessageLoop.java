/*
 * Hands icons from any thread to a main-thread callback, one at a time. enqueue puts icon messages
 * on a blocking queue. The worker thread created by start takes each message, posts it to the main
 * looper and waits on a latch until releaseWait is called, so icon animations never overlap.
 * finish adds a type 1 marker, after which new icons are dropped. stop ends the worker and
 * discards pending messages.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnimaMessageLoop implements AnimaLoop {

    Handler mainHandler;

    public AnimaMessageLoop() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    LinkedBlockingQueue<AnimMessage> queue = new LinkedBlockingQueue<>();

    private AtomicBoolean finishRequested = new AtomicBoolean(false);

    private AtomicBoolean loopStarted = new AtomicBoolean(false);

    private MessageLoopThread loop;

    @Override
    public synchronized void start(LoopCallback callback) {
        // Repeated start calls are ignored until stop resets the flag, and the first callback is
        // kept.
        if (loopStarted.compareAndSet(false, true)) {
            this.callback = callback;
            loop = new MessageLoopThread(this);
            loop.setName("anima-msg-loop");
            loop.start();
        }
    }

    @Override
    public void enqueue(Object icon) {
        // Icons that arrive after finish are dropped, so nothing is queued behind the end marker.
        if (!finishRequested.get()) {
            AnimMessage message = new AnimMessage();
            message.type = 0;
            message.data = icon;
            queue.offer(message);
        }
    }

    @Override
    public void finish() {
        if (finishRequested.compareAndSet(false, true)) {
            //放入一个隔断消息。
            AnimMessage message = new AnimMessage();
            message.type = 1;
            queue.offer(message);
        }

    }

    @Override
    public void stop() {
        // looping is cleared before the interrupt so the worker's while check exits once it wakes.
        if (loopStarted.compareAndSet(true, false)) {
            looping = false;
            queue.clear();
            loop.interrupt();
            callback = null;
        }
    }

    CountDownLatch latch;

    volatile boolean looping = true;

    LoopCallback callback;

    @Override
    public void releaseWait() {
        // Lets the worker thread take the next message; callers use this once each icon's work is
        // done.
        latch.countDown();
    }
}
