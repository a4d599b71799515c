package com.ralrobex.spaceplus.base.db.process.description;

/**
 * Receives an app's description (null or empty when it has none).
 */
public interface AppDescriptionCallback {
    void onDescriptionLoaded(String packageName, String description);
}
