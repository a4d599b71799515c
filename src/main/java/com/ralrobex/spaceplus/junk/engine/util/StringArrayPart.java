/*
 * Array-backed StringList that keeps the given array reference. Index access and writes hit that
 * array directly. After clear the array is null, so size, get and iterator throw
 * NullPointerException.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import java.util.Iterator;

class StringArrayPart implements StringList {
    protected String[] items;

    public StringArrayPart(String[] arr) {
        items = arr;
    }

    @Override
    public Iterator<String> iterator() {
        return new StringArrayPartIterator(this, items);
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public String get(int i) {
        return items[i];
    }

    @Override
    public void set(int i, String s) {
        items[i] = s;
    }

    @Override
    public void removeAt(int i) {
        // Indexes at or beyond the length are ignored.
        if (items.length > i) {
            items = DirSizeCalculator.copyOf(items, i);
        }
    }

    @Override
    public void clear() {
        items = null;
    }

}
