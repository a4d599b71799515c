package com.ralrobex.spaceplus.boost.onekey;

import android.content.Intent;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;

/**
 * Builds the intents that home-screen shortcuts start.
 */
class ShortcutIntentFactory {
    /** The one-tap boost shortcut. */
    static final int TYPE_ONE_TAP_BOOST = 1;

    /**
     * Returns the intent for the shortcut type, or null for an unknown type.
     */
    static Intent create(int type) {
        switch (type) {
            case TYPE_ONE_TAP_BOOST: {
                Intent intent = new Intent(SpaceApplication.getContext(), QuickBoostActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
            default:
                return null;
        }
    }
}
