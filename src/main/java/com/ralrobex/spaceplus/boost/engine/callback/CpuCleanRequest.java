package com.ralrobex.spaceplus.boost.engine.callback;

/**
 * Events of a process scan (CpuCleanTask). They arrive on the scan thread, in this order:
 * onScanStart once, onScanProgress once per app found (data is its ProcessModel), then onScanResult
 * and onScanFinish, both with the ProcessResultProvider. type is the scan type, 1 for processes.
 */
public interface CpuCleanRequest {
    void onScanStart(int type);

    void onScanProgress(int type, Object data);

    void onScanResult(int type, Object data);

    void onScanFinish(int type, Object data);
}
