package com.ralrobex.spaceplus.boost.engine.task;

import android.support.v4.util.ArrayMap;

import com.ralrobex.spaceplus.boost.engine.settings.CpuSettings;

import java.util.Map;

/**
 * What a CpuCleanTask scans. flags is a bit set; params holds each flag's settings under the flag
 * value (flag 1: CpuSettings).
 */
public class CpuCleanParams {
    public int flags = 0;
    public Map<Integer, Object> params = new ArrayMap<Integer, Object>();
    /** 1: the whitelist screen, which also lists whitelisted apps. */
    public int mode = 0;
    /** 1: the add-to-whitelist screen, which lists only whitelisted apps. */
    public int requestType = 0;

    /**
     * A plain boost scan: CPU use is not sampled and the user's check choices are kept.
     */
    public static CpuCleanParams createDefault() {
        CpuCleanParams params = new CpuCleanParams();
        CpuSettings settings = new CpuSettings();
        settings.scanEnabled = false;
        settings.cleanEnabled = false;
        params.flags = 1;
        params.params.put(params.flags, settings);
        return params;
    }
}
