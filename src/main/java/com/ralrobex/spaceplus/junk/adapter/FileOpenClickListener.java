/*
 * Opens an entry from the file list on click. The MIME type is worked out from the file name: the
 * wildcard type shows a file details dialog for the path, and any other type starts an activity
 * with an open intent.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.junk.engine.util.FileIntentHelper;
import com.ralrobex.spaceplus.junk.view.JunkFileDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.DialogUtils;

class FileOpenClickListener implements View.OnClickListener {
    final JunkListAdapter adapter;
    final FileInfo item;

    FileOpenClickListener(final JunkListAdapter adapter, final FileInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String mime = FileIntentHelper.getMimeType(item.name);
        // The comparison ignores case, and only the exact wildcard type leads to the dialog.
        if (mime.equalsIgnoreCase("*/*")) {

            // 弹文件详情
            JunkFileDialog mDialog = new JunkFileDialog(adapter.context);
            mDialog.setmFilePath(item.path);
            DialogUtils.showDialog(mDialog);

        } else {
            Intent intent = FileIntentHelper.getOpenIntent(item.path, mime);
            ActivityUtils.startActivitySafely(adapter.context, intent);
        }
    }
}
