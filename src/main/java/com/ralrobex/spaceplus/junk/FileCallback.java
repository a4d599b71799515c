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
      activity.filePath = fileInfo.path;
      // Assumes the path is rootPath plus one separator plus the name. For example, rootPath "/a"
      // and path "/a/b.txt" give "b.txt". A shorter path throws, and the exception is swallowed.
      activity.fileName = activity.filePath.substring(activity.rootPath.length() + 1);
      File file = new File(activity.filePath);
      if (file != null && file.exists()) {
        activity.openFile(file);
        activity.refreshView();
      }
    } catch (Exception e) {

    }
  }
}
