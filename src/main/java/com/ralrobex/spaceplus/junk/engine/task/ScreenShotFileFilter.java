/*
 * Accepts a listed file when the exec flag is false and its lowercased name ends in .png or .jpg,
 * so "Shot.JPG" passes while "shot.jpeg" and an empty name do not.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;
import com.ralrobex.spaceplus.util.StringFormatUtil;

class ScreenShotFileFilter implements ScanFilter {
    final ScreenShotsCompressScanTask owner;

    ScreenShotFileFilter(ScreenShotsCompressScanTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(String parent, String name, boolean exec) {
        if (!exec && !TextUtils.isEmpty(name)) {
            String filter = StringFormatUtil.toLowerCase(name);
            if (filter.endsWith(".png") || filter.endsWith(".jpg")) {
                return true;
            }
        }
        return false;
    }
}
