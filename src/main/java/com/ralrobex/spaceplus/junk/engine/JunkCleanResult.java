package com.ralrobex.spaceplus.junk.engine;

/**
 * What a clean by hand freed, in bytes.
 */
public class JunkCleanResult {
    public long size;
}
