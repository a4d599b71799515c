package com.ralrobex.spaceplus.util;

/**
 * One StringBuilder per thread, reused to build paths without new objects per entry.
 */
public class StringBuilderCache extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder(256);
    }
}
