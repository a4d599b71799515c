package com.ralrobex.spaceplus.junk.engine;

import com.ralrobex.spaceplus.junk.config.JunkConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Cache rule ids the cloud marked as false alarms (comma separated in "switch" /
 * "cache_false_sign_list"); their matches are not reported while the emergency switch is on.
 */
public class FalseSignList {
    private final Set<Integer> ids = new HashSet<Integer>();

    public FalseSignList() {
        String list = JunkConfig.getString("switch", "cache_false_sign_list", "");
        for (String id : list.split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
    }

    public boolean contains(int id) {
        return ids.contains(id);
    }
}
