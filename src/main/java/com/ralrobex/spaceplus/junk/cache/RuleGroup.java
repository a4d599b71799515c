package com.ralrobex.spaceplus.junk.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What the StorageRules of one query share: the listings of the folders they have looked at, so
 * each folder is read once per query.
 */
public class RuleGroup {
    private final Map<String, String[]> listings = new HashMap<String, String[]>();

    /**
     * The names in a folder (empty when it cannot be read).
     */
    synchronized String[] list(File dir) {
        String key = dir.getPath();
        String[] names = listings.get(key);
        if (names == null) {
            names = dir.list();
            if (names == null) {
                names = new String[0];
            }
            listings.put(key, names);
        }
        return names;
    }

    public synchronized void clear() {
        listings.clear();
    }
}
