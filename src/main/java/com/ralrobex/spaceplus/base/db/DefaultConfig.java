package com.ralrobex.spaceplus.base.db;

/**
 * The value to use when the cloud config cannot be read: the given fallback as text (null for
 * none).
 */
public class DefaultConfig {
    private final Object fallback;

    public DefaultConfig(Object fallback) {
        this.fallback = fallback;
    }

    public String getValue() {
        return fallback == null ? null : fallback.toString();
    }
}
