/*
 * Callback interface whose single method receives one JunkItem.
 */
package com.ralrobex.spaceplus.base.utils.system;

import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;

public interface JunkScanCallback {
    void onResult(JunkItem item);
}
