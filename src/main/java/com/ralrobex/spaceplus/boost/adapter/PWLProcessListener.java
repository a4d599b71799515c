package com.ralrobex.spaceplus.boost.adapter;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

/**
 * Told after PWLAdapter moved an app onto or off the whitelist.
 */
public interface PWLProcessListener {
    void onProcessRemoved(ProcessModel info);
}
