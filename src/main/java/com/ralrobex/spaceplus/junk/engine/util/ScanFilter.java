package com.ralrobex.spaceplus.junk.engine.util;

/**
 * Picks directory entries during a listing or a walk.
 */
public interface ScanFilter {
    boolean accept(String dir, String name, boolean isDir);
}
