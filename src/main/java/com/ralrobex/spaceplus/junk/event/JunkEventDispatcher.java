package com.ralrobex.spaceplus.junk.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus of the advanced junk screens: listeners register while they are shown; events are
 * delivered on the main thread.
 */
public final class JunkEventDispatcher {
    private static final List<JunkEventListener> listeners = new CopyOnWriteArrayList<JunkEventListener>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JunkEventDispatcher() {
    }

    public static void register(JunkEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(JunkEventListener listener) {
        listeners.remove(listener);
    }

    public static void dispatchCheckSizeUpdate(final long checkSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JunkEventListener listener : listeners) {
                    listener.onCheckSizeUpdate(checkSize);
                }
            }
        });
    }

    public static void dispatchGroupClicked(final int group) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JunkEventListener listener : listeners) {
                    listener.onGroupClicked(group);
                }
            }
        });
    }
}
