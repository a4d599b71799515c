package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * States of the junk engine.
 */
public interface JunkEngine {

    enum EM_ENGINE_STATUS {
        IDLE,
        SCANNING,
        CLEANING
    }

    /**
     * Told by the engine, on its own thread, that a scan or a clean has ended; the engine status
     * still holds the work that ended.
     */
    interface StatusCallback {
        void onStatusChanged();
    }
}
