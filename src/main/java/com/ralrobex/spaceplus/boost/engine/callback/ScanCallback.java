package com.ralrobex.spaceplus.boost.engine.callback;

/**
 * A CpuCleanRequest that ignores every event; subclasses override the ones they need.
 */
public abstract class ScanCallback implements CpuCleanRequest {
    @Override
    public void onScanStart(int type) {
    }

    @Override
    public void onScanProgress(int type, Object data) {
    }

    @Override
    public void onScanResult(int type, Object data) {
    }

    @Override
    public void onScanFinish(int type, Object data) {
    }
}
