/*
 * Receives list callbacks from the cache file screen: picking an entry descends into it, and a
 * select-all change moves the checked count by one.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.adapter.ItemActionListener;
import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

import java.io.File;

class CacheFileCallback implements ItemActionListener {
    final JunkAdvancedCacheFileActivity activity;

    CacheFileCallback(JunkAdvancedCacheFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(FileInfo item) {
        try {
            this.activity.originPath = item.path;
            // The name is the path after parentPath and its separator, so parentPath /a/b and path
            // /a/b/c give c. A shorter path throws, the catch below swallows it, and originPath
            // stays changed.
            this.activity.currentName = this.activity.originPath.substring(this.activity.parentPath.length() + 1);
            File file = new File(this.activity.originPath);
            if (file != null && file.exists()) {
                this.activity.loadFiles(file);
                activity.buildPathTabs();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSelectAllChanged(boolean selectAll) {
        int count = selectAll ? 1 : -1;
        this.activity.updateCheckedCount(count);
    }
}
