package com.ralrobex.spaceplus.junk.cache;

import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.config.JunkConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Settings of the app-cache query, from the cloud config section "cache_query": each key holds a
 * comma separated list (e.g. "cc_c": ids of cache rules that must not be used).
 */
public class CacheQueryConfig {
    private static final String SECTION = "cache_query";
    private final Map<String, Set<String>> lists = new HashMap<String, Set<String>>();

    public CacheQueryConfig() {
    }

    /**
     * True when value is in the list under key.
     */
    public synchronized boolean contains(String key, String value) {
        if (value == null) {
            return false;
        }
        Set<String> list = lists.get(key);
        if (list == null) {
            list = new HashSet<String>();
            String text = JunkConfig.getString(SECTION, key, "");
            if (!TextUtils.isEmpty(text)) {
                for (String part : text.split(",")) {
                    if (!TextUtils.isEmpty(part.trim())) {
                        list.add(part.trim());
                    }
                }
            }
            lists.put(key, list);
        }
        return list.contains(value);
    }
}
