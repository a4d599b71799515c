/*
 * Walks, by index, the array it captured at creation, so a later removeAt or clear on the owner
 * does not change an iteration already under way. Calling next past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.Iterator;

class StringArrayIterator implements Iterator {
    final StringArray owner;
    final String[] items;
    private int index;

    StringArrayIterator(StringArray stringArray, String[] strArr) {
        owner = stringArray;
        items = strArr;
        index = 0;
    }

    @Override
    public Object next() {
        return nextString();
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    public String nextString() {
        return this.items[this.index++];
    }

    @Override
    public void remove() {
        // Removal throws only in debug builds; otherwise it does nothing.
        if (BuildInfo.isDebug()) {
            throw new UnsupportedOperationException();
        }
    }
}
