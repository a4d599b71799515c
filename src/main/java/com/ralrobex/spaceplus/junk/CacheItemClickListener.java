package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.util.FileUtils;

import java.io.File;

class CacheItemClickListener implements View.OnClickListener {
    final JunkAdvancedCacheFileActivity activity;

    CacheItemClickListener(JunkAdvancedCacheFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The row tag must be a String holding the entry's name. Any exception here is caught
            // and ignored.
            this.activity.currentName = (String) v.getTag();
            this.activity.originPath = FileUtils.withTrailingSeparator(this.activity.parentPath) + this.activity.currentName;
            File file = new File(this.activity.originPath);
            // Files are loaded and buildPathTabs runs only for an existing path, but currentName and
            // originPath change even when it is missing.
            if (file != null && file.exists()) {
                this.activity.loadFiles(file);
                activity.buildPathTabs();
            }
        } catch (Exception e) {
        }
    }
}
