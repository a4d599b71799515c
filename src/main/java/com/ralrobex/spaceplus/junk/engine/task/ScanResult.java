/*
 * One APK found by a scan, holding its app name, path and size; these start as empty strings and
 * zero.
 */
package com.ralrobex.spaceplus.junk.engine.task;

public class ScanResult {
    final JunkScanTask owner;
    String appName;
    public String path;
    public long size;

    public ScanResult(JunkScanTask owner) {
        this.owner = owner;
        this.appName = "";
        this.path = "";
        this.size = 0;
    }
}
