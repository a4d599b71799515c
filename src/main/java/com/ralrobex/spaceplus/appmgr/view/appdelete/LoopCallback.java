package com.ralrobex.spaceplus.appmgr.view.appdelete;

/**
 * Called on the main thread by AnimaLoop: once per queued icon, then once after the end marker.
 */
public interface LoopCallback {

    /**
     * The icon queued by enqueue; the callee must end with AnimaLoop.releaseWait.
     */
    void onIconLoaded(Object icon);

    /**
     * Every icon queued before finish has been handled.
     */
    void onAllDestroyed();
}
