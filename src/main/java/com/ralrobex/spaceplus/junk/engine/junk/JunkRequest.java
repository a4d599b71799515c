package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;

/**
 * One requested kind of junk and the wrapper callback that receives what the engine finds for it.
 */
public class JunkRequest {

    /**
     * Kinds of junk data the engine scans and cleans.
     */
    public enum EM_JUNK_DATA_TYPE {
        SYSCACHE,
        SYSFIXEDCACHE,
        ROOTCACHE,
        SDCACHE,
        SDCACHE_ADV,
        APPLEFTOVER,
        APPLEFTOVER_ADV,
        ADVERTISEMENT,
        TEMPFOLDER,
        TEMPFOLDER_ADV,
        APKFILE,
        USELESSTHUMBNAIL,
        SCRSHOTSCOMPRESS,
        BIGFILE
    }

    private final EM_JUNK_DATA_TYPE type;
    private final AbstractScanCallback callback;

    public JunkRequest(EM_JUNK_DATA_TYPE type, AbstractScanCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    public EM_JUNK_DATA_TYPE getType() {
        return type;
    }

    public AbstractScanCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "JunkRequest{" + type + "}";
    }
}
