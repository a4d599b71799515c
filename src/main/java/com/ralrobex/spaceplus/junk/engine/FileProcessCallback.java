package com.ralrobex.spaceplus.junk.engine;

/**
 * Decides, from path and size, whether a file is handled.
 */
public interface FileProcessCallback {
    boolean shouldProcess(String path, long size);
}
