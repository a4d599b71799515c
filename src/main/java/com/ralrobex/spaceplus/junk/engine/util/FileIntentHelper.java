package com.ralrobex.spaceplus.junk.engine.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Mime types from file names, and the intents that open a file in another app.
 */
public class FileIntentHelper {

    /**
     * The mime type of a file name's extension, or null when it is unknown.
     */
    public static String getMimeType(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * An ACTION_VIEW intent for the file; a null mime type lets the chooser offer every viewer.
     */
    public static Intent getOpenIntent(String path, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, TextUtils.isEmpty(mime) ? "*/*" : mime);
        return intent;
    }
}
