package com.ralrobex.spaceplus.base.junk;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest;

/**
 * Follows a junk clean: its start with the bytes to free, each item, and its end.
 */
public interface JunkScanState {
    void onCleanStart(JunkRequest.EM_JUNK_DATA_TYPE type, long total);

    void onCleaningItem(String name);

    void onItemCleaned(BaseJunkBean bean);

    void onCleanFinished(int what);
}
