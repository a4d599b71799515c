package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.natv.NativeObserverCallback;
import com.ralrobex.spaceplus.junk.engine.ScanObserver;

/**
 * Keeps the ScanObserver as the target for native observer callbacks.
 */
final class NativeObserverBridge implements NativeObserverCallback {
    final ScanObserver target;
    NativeObserverBridge(ScanObserver observer) {
        target = observer;
    }
}
