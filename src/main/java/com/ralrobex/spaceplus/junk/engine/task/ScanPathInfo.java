/*
 * Settings for one extra path, relative to a scan root, copied into a ScanPath.
 */
package com.ralrobex.spaceplus.junk.engine.task;

final class ScanPathInfo {
    String path;
    int scanType;
    int minSize;
    int depth;
    int fileFlags;
}
