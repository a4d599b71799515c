package com.ralrobex.spaceplus.appmgr.view.appdelete;

/**
 * Queue that hands deleted-app icons to the main thread one at a time. Each dispatched icon holds
 * the worker until releaseWait is called; finish queues the end marker behind pending icons.
 */
public interface AnimaLoop {

    void start(LoopCallback callback);

    void enqueue(Object icon);

    void finish();

    void stop();

    void releaseWait();
}
