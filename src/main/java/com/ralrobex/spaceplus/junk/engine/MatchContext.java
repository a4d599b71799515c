package com.ralrobex.spaceplus.junk.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The compiled path expressions of a cache query, compiled once each.
 */
public class MatchContext {
    private final Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    public synchronized Pattern compile(String regex) {
        Pattern pattern = patterns.get(regex);
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            patterns.put(regex, pattern);
        }
        return pattern;
    }
}
