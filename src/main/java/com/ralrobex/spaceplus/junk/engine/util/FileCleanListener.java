/*
 * Deprecated per-file listener: a start notice and a process decision.
 */
package com.ralrobex.spaceplus.junk.engine.util;

@Deprecated
public interface FileCleanListener {
    public void onFileStart(String path);

    public boolean shouldProcess(String path, long size);
}
