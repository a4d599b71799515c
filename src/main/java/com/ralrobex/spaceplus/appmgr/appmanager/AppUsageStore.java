package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Persistent per-day usage records (one per package and day), written by AppUsageTracker and read
 * by the usage monitor binder, the unused-apps notification and the boost cleaner.
 */
public class AppUsageStore {

    private static final String TAG = AppUsageStore.class.getSimpleName();

    /**
     * Records last opened longer ago than this are dropped, except the newest one of each package,
     * which keeps its last open time known.
     */
    static final int KEEP_DAYS = 30;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final String[] COLUMNS = {AppUsageDbHelper.COL_PKG, AppUsageDbHelper.COL_DAY,
            AppUsageDbHelper.COL_LAUNCH, AppUsageDbHelper.COL_DURATION, AppUsageDbHelper.COL_LAST,
            AppUsageDbHelper.COL_UPDATED};

    private final AppUsageDbHelper helper;

    public AppUsageStore() {
        helper = AppUsageDbHelper.getInstance(SpaceApplication.getAppContext());
    }

    /**
     * Today's record of the package, or null when none is stored.
     */
    public AppUsedInfoRecord load(String pkg) {
        String today = DateFormatUtils.formatDate(new Date());
        List<AppUsedInfoRecord> list = query(AppUsageDbHelper.COL_PKG + "=? AND " + AppUsageDbHelper.COL_DAY + "=?",
                new String[]{pkg, today});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes every record (insert or replace by package and day) in one transaction, then drops
     * the expired ones.
     */
    public void save(Collection<AppUsedInfoRecord> records) {
        long now = System.currentTimeMillis();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (AppUsedInfoRecord record : records) {
                if (record == null || record.freqInfo == null || record.recordDate == null) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put(AppUsageDbHelper.COL_PKG, record.freqInfo.getPackageName());
                cv.put(AppUsageDbHelper.COL_DAY, record.recordDate);
                cv.put(AppUsageDbHelper.COL_LAUNCH, record.freqInfo.getLaunchCount());
                cv.put(AppUsageDbHelper.COL_DURATION, record.freqInfo.getUseDuration());
                cv.put(AppUsageDbHelper.COL_LAST, record.freqInfo.getLastOpenTime());
                cv.put(AppUsageDbHelper.COL_UPDATED, now);
                db.insertWithOnConflict(AppUsageDbHelper.TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.delete(AppUsageDbHelper.TABLE, AppUsageDbHelper.COL_LAST + "<? AND EXISTS (SELECT 1 FROM "
                            + AppUsageDbHelper.TABLE + " n WHERE n." + AppUsageDbHelper.COL_PKG + "="
                            + AppUsageDbHelper.TABLE + "." + AppUsageDbHelper.COL_PKG + " AND n."
                            + AppUsageDbHelper.COL_LAST + ">" + AppUsageDbHelper.TABLE + "."
                            + AppUsageDbHelper.COL_LAST + ")",
                    new String[]{String.valueOf(now - KEEP_DAYS * DAY_MILLIS)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Records of the last 30 days (by last open time), one per package and day.
     */
    public List<AppUsedInfoRecord> getRecords() {
        return query(AppUsageDbHelper.COL_LAST + ">=?",
                new String[]{String.valueOf(System.currentTimeMillis() - KEEP_DAYS * DAY_MILLIS)});
    }

    /**
     * One entry per stored package: launches and duration summed over its records, and its latest
     * open time.
     */
    public List<AppUsedFreqInfo> getFreqInfos() {
        List<AppUsedFreqInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("SELECT " + AppUsageDbHelper.COL_PKG
                    + ", SUM(" + AppUsageDbHelper.COL_LAUNCH + "), SUM(" + AppUsageDbHelper.COL_DURATION
                    + "), MAX(" + AppUsageDbHelper.COL_LAST + ") FROM " + AppUsageDbHelper.TABLE
                    + " GROUP BY " + AppUsageDbHelper.COL_PKG, null);
            while (cursor.moveToNext()) {
                AppUsedFreqInfo info = new AppUsedFreqInfo(cursor.getString(0));
                info.setLaunchCount(cursor.getInt(1));
                info.setUsedDuration(cursor.getLong(2));
                info.setLastUsedTime(cursor.getLong(3));
                result.add(info);
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Launches counted over the records of the last 30 days.
     */
    public int getTotalUsage() {
        int total = 0;
        for (AppUsedInfoRecord record : getRecords()) {
            total += record.freqInfo.getLaunchCount();
        }
        return total;
    }

    /**
     * The newest record of each package whose last open time is more than the given number of
     * days ago, i.e. the packages left unused for that long.
     */
    public List<AppUsedInfoRecord> getUsedInfoRecords(int days) {
        long before = System.currentTimeMillis() - days * DAY_MILLIS;
        String t = AppUsageDbHelper.TABLE;
        String pkg = AppUsageDbHelper.COL_PKG;
        String last = AppUsageDbHelper.COL_LAST;
        return query(last + "=(SELECT MAX(m." + last + ") FROM " + t + " m WHERE m." + pkg + "=" + t + "." + pkg
                + ") AND " + last + "<?", new String[]{String.valueOf(before)});
    }

    /**
     * Last open time of the package, 0 when it was never recorded.
     */
    public long getLastUsed(String pkg) {
        long last = 0;
        if (pkg == null) {
            return last;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(" + AppUsageDbHelper.COL_LAST + ") FROM "
                    + AppUsageDbHelper.TABLE + " WHERE " + AppUsageDbHelper.COL_PKG + "=?", new String[]{pkg});
            if (cursor.moveToFirst()) {
                last = cursor.getLong(0);
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return last;
    }

    private List<AppUsedInfoRecord> query(String selection, String[] args) {
        List<AppUsedInfoRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(AppUsageDbHelper.TABLE, COLUMNS, selection, args,
                    null, null, AppUsageDbHelper.COL_DAY);
            while (cursor.moveToNext()) {
                result.add(AppUsedInfoRecord.createRecord(cursor.getLong(5), cursor.getString(0),
                        cursor.getLong(4), cursor.getString(1), cursor.getInt(2), cursor.getLong(3)));
            }
        } catch (Exception e) {
            NLog.e(TAG, "query failed: %s", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
