package com.ralsadex.mig.commonframework.base;

import android.os.HandlerThread;

/**
 * A named worker thread with a Looper, for Handlers that run work off the main thread. Call
 * start() before getLooper(), and quit() when done.
 */
public class BaseHandlerThread extends HandlerThread {

    public BaseHandlerThread(String name) {
        super(name);
    }

    public BaseHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
