package com.ralrobex.spaceplus.base.queue;

/**
 * Hears the messages a queued task sends while it runs (what it found, its progress, its end).
 */
public interface EventListener {
    void onEvent(int what, int arg1, int arg2, Object obj);
}
