package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.TimedScanner;

/**
 * Hands the progress units of a task's TimedScanner to the engine.
 */
class EngineCallback implements TimedScanner.Callback {
    final JunkEngineImpl engine;

    EngineCallback(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onProgress(int units) {
        engine.onScanProgress(units);
    }
}
