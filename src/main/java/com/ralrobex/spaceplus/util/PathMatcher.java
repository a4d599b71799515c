package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Tells whether a picture belongs to the user's collections the app must leave alone: a picture
 * marked as favourite in the media store.
 */
public class PathMatcher {

    /** The media store entry (its id) when the picture at path is a favourite, else null. */
    public static String match(String path) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            return null;
        }
        Context context = SpaceApplication.getInstance();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=? AND " + MediaStore.MediaColumns.IS_FAVORITE + "=1",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no media store access: nothing is protected
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }
}
