package com.ralrobex.natv;

/**
 * Marks an object the native scanner (class a) may call back as a file-processing callback. The native library is not
 * shipped (the scan is done in Java), so it declares no calls of its own.
 */
public interface NativeFileCallback {
}
