/*
 * Opens a file row when it is tapped. The MIME type guessed from the file name decides the route.
 * A wildcard type shows a JunkFileDialog given the file path, and any other type builds an open
 * intent for that path.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.junk.engine.util.FileIntentHelper;
import com.ralrobex.spaceplus.junk.view.JunkFileDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.DialogUtils;

/**
 * 安全删除打开文件
 */
class FileOpenListener implements View.OnClickListener {

    final JunkItemAdapter adapter;
    final FileInfo item;

    FileOpenListener(JunkItemAdapter adapter, FileInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String mime = FileIntentHelper.getMimeType(item.name);
        // Only the exact wildcard type, compared without case, goes to the dialog. Every other
        // type is started through ActivityUtils.startActivitySafely.
        if(mime.equalsIgnoreCase("*/*")){
            JunkFileDialog junkFileDialog = new JunkFileDialog(adapter.context);
            junkFileDialog.setmFilePath(item.path);
            DialogUtils.show(junkFileDialog);
        }else {
            Intent intent = FileIntentHelper.getOpenIntent(item.path, mime);
            ActivityUtils.startActivitySafely(adapter.context, intent);
        }

    }
}
