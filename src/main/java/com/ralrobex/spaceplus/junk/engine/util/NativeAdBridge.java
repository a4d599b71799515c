/*
 * Holds a FileProcessCallback as the target of the native file callback; it declares nothing else.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.natv.NativeFileCallback;
import com.ralrobex.spaceplus.junk.engine.FileProcessCallback;

final class NativeAdBridge implements NativeFileCallback {
    final FileProcessCallback target;

    NativeAdBridge(FileProcessCallback callback) {
        target = callback;
    }
}
