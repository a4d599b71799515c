package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.natv.NativeObserverCallback;
import com.ralrobex.spaceplus.junk.engine.JunkScanObserver;

/**
 * Keeps the JunkScanObserver as the target for native observer callbacks.
 */
final class NativeObserverBridge implements NativeObserverCallback {
    final JunkScanObserver target;
    NativeObserverBridge(JunkScanObserver observer) {
        target = observer;
    }
}
