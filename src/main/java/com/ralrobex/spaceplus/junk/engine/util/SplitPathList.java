/*
 * StringList that can also be separated into file and directory entries.
 */
package com.ralrobex.spaceplus.junk.engine.util;

public interface SplitPathList extends StringList {
    StringList getFiles();

    StringList getDirectories();
}
