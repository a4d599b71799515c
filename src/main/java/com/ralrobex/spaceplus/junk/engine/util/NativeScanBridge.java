/*
 * Keeps a ScanListener as the target of native scan callbacks.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.natv.NativeScanCallback;

final class NativeScanBridge implements NativeScanCallback {
    final ScanListener target;

    NativeScanBridge(ScanListener listener) {
        target = listener;
    }
}
