/*
 * Moves the cache file browser into a selected item. It records the item's path and its name
 * relative to parentPath, then shows that directory and rebuilds the path tabs if the file exists.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.adapter.ItemSelectListener;
import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

import java.io.File;

class FileCallback implements ItemSelectListener {
  final JunkAppCacheFileActivity activity;

  FileCallback(JunkAppCacheFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(FileInfo fileInfo) {
    try {
      activity.currentPath = fileInfo.path;
      // The name is the part of the path after parentPath and one separator; for example,
      // parentPath "/a" and path "/a/b" give "b". A shorter path throws, and the catch silently
      // ignores the selection.
      activity.currentName = activity.currentPath.substring(activity.parentPath.length() + 1);
      File file = new File(activity.currentPath);
      if (file != null && file.exists()) {
        activity.showDirectory(file);
        activity.buildPathTabs();
      }
    } catch (Exception e) {

    }
  }
}
