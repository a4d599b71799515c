package com.ralrobex.spaceplus.junk.engine;

import com.ralrobex.spaceplus.junk.config.JunkConfig;

/**
 * Ids the cloud configuration switches off: an id is filtered when its table (such as "cc_r" for
 * leftover content types) sets it to true.
 */
public class CloudFilter {
    private static final CloudFilter instance = new CloudFilter();

    public static CloudFilter getInstance() {
        return instance;
    }

    public boolean isFiltered(String table, String id) {
        return JunkConfig.getBoolean(table, id, false);
    }
}
