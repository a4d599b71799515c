/*
 * Carries a junk scan's outcome as three values fixed in the constructor and returns them
 * unchanged through the JunkScanResult getters.
 */
package com.ralrobex.spaceplus.base.junk;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

import java.util.List;
import java.util.Map;

public class JunkScanResultImpl implements JunkScanResult {
    private Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>> junkData = null;
    private JunkScanState scanState;
    private static final String TAG = JunkScanResult.class.getSimpleName();
    /**
     * The constructor is the only one and always overwrites this default with the caller's code.
     */
    private int resultCode = 1;

    /**
     * constructor for scan
     */
    public JunkScanResultImpl(Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>> junkData, JunkScanState scanState, int resultCode) {
        // The map is kept by reference, not copied, so later changes by the caller show through
        // getJunkData; null is stored as given.
        this.junkData = junkData;
        this.scanState = scanState;
        this.resultCode = resultCode;
    }

    @Override
    public Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>> getJunkData() {
        return junkData;
    }

    @Override
    public JunkScanState getScanState() {
        return scanState;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }
}
