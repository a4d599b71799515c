package com.ralrobex.spaceplus.base.db;

/**
 * Whether a cloud-config query could be answered (the database and its table were there).
 */
public class QueryResult {
    boolean success;

    public boolean isSuccess() {
        return success;
    }
}
