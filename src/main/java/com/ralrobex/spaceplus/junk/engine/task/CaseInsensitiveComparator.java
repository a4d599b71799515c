/*
 * Orders two strings alphabetically with case ignored, so "Abc" compares equal to "abc" and "abc"
 * sorts before "ABD".
 */
package com.ralrobex.spaceplus.junk.engine.task;

import java.util.Comparator;

/**
 * 忽略大小写的comparator
 */
class CaseInsensitiveComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be strings; anything else throws ClassCastException.
        String s1 = (String)o1;
        String s2 = (String)o2;
        return compareIgnoreCase(s1, s2);
    }

    public int compareIgnoreCase(String str1, String str2) {
        return (str1.compareToIgnoreCase(str2));
    }
}
