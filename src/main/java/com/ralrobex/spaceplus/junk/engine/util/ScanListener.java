/*
 * Marker interface with no methods, held by NativeScanBridge.
 */
package com.ralrobex.spaceplus.junk.engine.util;

public interface ScanListener {

}
