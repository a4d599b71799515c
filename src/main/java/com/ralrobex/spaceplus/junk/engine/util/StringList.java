/*
 * Small indexed, iterable string list implemented by the array-backed classes.
 */
package com.ralrobex.spaceplus.junk.engine.util;

public interface StringList extends Iterable<String> {
    int size();

    String get(int i);

    void set(int i, String str);

    void removeAt(int i);

    void clear();
}
