package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * Offline video cached by an app. Its size is an estimate, so clean totals never go below zero.
 */
public class VideoOfflineResult extends FileBean {
    public VideoOfflineResult() {
        super(EM_JUNK_DATA_TYPE.SDCACHE);
    }
}
