/*
 * Exposes one shared data-access object for the appinfos table in the database opened by
 * AppInfoDbHelper. The instance is built when the class loads, and its constructor calls open.
 * findByPackageName only runs its guarded query while a database handle is non-null; it then maps
 * the first matching row into an AppUninstallInfo and closes the cursor in every case.
 */
package com.ralrobex.spaceplus.base.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.AppUninstallInfo;

public class AppInfoDao {

    /**
     * Created eagerly at class load, so open runs then and needs SpaceApplication's context to be
     * available at that moment.
     */
    private static AppInfoDao instance = new AppInfoDao();
    public static String TABLE_NAME = "appinfos";
    public static String GPUSH_TABLE_NAME = "gpush";
    private SQLiteOpenHelper dbHelper;

    private static String[] COLUMN_NAMES = { "pn", "app_size", "app_data_size", "app_data_cache", "external_android_data_size", "remain_file_size", "unused_last" };

    public static AppInfoDao getInstance() {
        return instance;
    }

    private AppInfoDao() {
        open();
    }

    public boolean open() {
        try {
            dbHelper = AppInfoDbHelper.getInstance(SpaceApplication.getAppContext());
            return true;
        } catch (Exception e) {
        }
        // Any exception from the helper lookup is swallowed; dbHelper keeps its previous value and
        // the caller only sees false.
        return false;
    }

    public AppUninstallInfo findByPackageName(String packageName) {
        AppUninstallInfo appUninstallInfo = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // No database handle is obtained here, so the lookup is skipped and null is returned.
        if (db != null) {
            try {
                // The package name is bound to the ? placeholder rather than joined into the SQL
                // text. Because pn has a unique index, at most one row can match.
                cursor = db.query(TABLE_NAME, null, "pn=?", new String[] { packageName }, null, null, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    appUninstallInfo = AppUninstallInfo.fromCursor(cursor);
                }
            } catch (Exception e) {
                // Query or mapping errors are printed, and the method still returns null.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return appUninstallInfo;
    }
}
