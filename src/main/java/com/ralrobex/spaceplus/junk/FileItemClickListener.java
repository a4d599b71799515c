/*
 * Handles a click on a path item in the cache file browser. The view's tag holds a child name,
 * which is joined onto parentPath to form the new current path; the directory is then shown and
 * the path tabs rebuilt.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.util.FileUtils;

import java.io.File;

class FileItemClickListener implements View.OnClickListener {
  final JunkAppCacheFileActivity activity;

  FileItemClickListener(final JunkAppCacheFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    try {
      activity.currentName = (String) v.getTag();
      // currentName and currentPath are assigned before the existence check, so they change even
      // when the file is missing and nothing is shown.
      activity.currentPath = FileUtils.appendSeparator(activity.parentPath) + activity.currentName;
      File file = new File(activity.currentPath);
      if (file != null && file.exists()) {
        activity.showDirectory(file);
        activity.buildPathTabs();
      }
    } catch (Exception e) {

    }
  }
}
