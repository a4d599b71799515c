package com.ralrobex.spaceplus.boost.adapter;

/**
 * Told after WhiteListAddAdapter put an app on the whitelist and dropped its row.
 */
public interface WhiteListAddListener {
    void onWhiteListAdded();
}
