/*
 * Removes a file, or an empty directory, through the MediaStore files table, then reports success
 * by checking whether the path still exists. deleteFile first refuses a non-empty directory, using
 * DirSizeCalculator with a ScanOnceCallback filter. It then deletes the row matching the path and
 * retries with insert/update/delete steps. As a last resort, removeMediaEntry looks up or creates
 * a row by path and deletes it by its id URI. All resolver exceptions are swallowed, so the result
 * depends only on the final existence check.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.StringList;

import java.io.File;

public class MediaFileDeleter {
    private final File file;
    private final ContentResolver resolver;
    private final Uri filesUri;
    private final Uri imagesUri;

    /**
     * Fixes the target file, resolver and the external files and images URIs for the lifetime of
     * the instance.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MediaFileDeleter(final ContentResolver resolver, final File file) {
        this.file = file;
        this.resolver = resolver;
        filesUri = MediaStore.Files.getContentUri("external");
        imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Returns true when the path is already absent or is gone after the MediaStore steps. It
     * returns false for a directory with entries or a path that survives every attempt.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean deleteFile() {
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            // ScanOnceCallback returns true only on its first call, which is enough to tell
            // whether the directory has any entry.
            final StringList dirList
                    = DirSizeCalculator.scanDir(file.getPath(), new ScanOnceCallback(this));

            try {
                // Don't proceed if this directory contains any files;
                // we cannot delete files at this level.
                if (dirList != null && dirList.size() > 0) {
                    return false;
                }
            } finally {
                // The list is cleared in finally so it is released on both the early-return path
                // and the fall-through path.
                if (dirList != null) {
                    dirList.clear();
                }
            }
        }

        try {
            final String patharg[] = {file.getAbsolutePath()};
            resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA+"=?", patharg);

            // We need to update the database and force it to nuke
            // properly.
            if (file.exists()) {
                // When the first delete leaves the file in place, a row for the path is inserted,
                // its media type is set to 1, and the row is deleted again by path.
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
                resolver.insert(filesUri, cv);

                ContentValues cvn = new ContentValues();
                cvn.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 1);
                resolver.update(filesUri, cvn,
                        MediaStore.Files.FileColumns.DATA+"=?",
                        patharg);
                resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA+"=?", patharg);
            }
            // If the file still exists, the id-based route in removeMediaEntry is tried.
            if (file.exists()) {
                removeMediaEntry();
            }
        } catch (Exception t){
        }

        // The outcome is judged from the file system alone, because exceptions above are
        // discarded.
        if(!file.exists()){
            return true;
        }
        else{
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean removeMediaEntry() {
        final Context context = SpaceApplication.getAppContext();
        final Uri uri = findOrInsertFileUri(context, file.getPath());

        if (uri != null) {
            try {
                final ContentValues cv = new ContentValues();
                cv.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 4);
                context.getContentResolver().update(uri, cv, null, null);

                context.getContentResolver().delete(uri, null, null);
            } catch (Exception t) {
            }
        }
        if(!file.exists()){
            return true;
        }
        else{
            return false;
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Uri findOrInsertFileUri(final Context context, final String path) {
        Uri result = null;
        try {
            Cursor cursor = null;
            try {
                final ContentResolver cr = context.getContentResolver();
                final Uri uri = MediaStore.Files.getContentUri("external");
                final String selection = MediaStore.Files.FileColumns.DATA + "=?";
                final String[] selargs = {path};
                cursor = cr.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                        selection, selargs, null);

                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    result = MediaStore.Files.getContentUri("external", id);
                } else {
                    final ContentValues cv = new ContentValues();
                    cv.put(MediaStore.Files.FileColumns.DATA, path);
                    result = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), cv);
                }
            } finally {
                // The cursor is closed whether the query branch succeeds or throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception t) {
        }

        return result;
    }

}
