package com.ralrobex.spaceplus.util;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closing without the exceptions of closing.
 */
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }
}
