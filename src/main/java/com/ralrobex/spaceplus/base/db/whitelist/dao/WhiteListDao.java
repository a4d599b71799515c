package com.ralrobex.spaceplus.base.db.whitelist.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.db.whitelist.WhiteListBean;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The junk list's whitelist (entries keyed "prefix:path"). The other whitelists are kinds of
 * the same table. Every call returns false instead of throwing when the database fails.
 */
public class WhiteListDao {
    private static final String TAG = WhiteListDao.class.getSimpleName();

    private static WhiteListDbHelper helper;

    private static final WhiteListDao instance = new WhiteListDao("list");

    private final String kind;

    WhiteListDao(String kind) {
        this.kind = kind;
    }

    public static WhiteListDao getInstance() {
        return instance;
    }

    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new WhiteListDbHelper(SpaceApplication.getInstance());
        }
        return helper.getWritableDatabase();
    }

    /** Adds or replaces the entry; false when it has no key or the database fails. */
    boolean save(WhiteListBean bean, int itemId) {
        if (bean == null || bean.getKey() == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            values.put("key", bean.getKey());
            values.put("name", bean.getName());
            values.put("type", bean.type);
            values.put("item_id", itemId);
            values.put("time", System.currentTimeMillis());
            return db().insertWithOnConflict(WhiteListDbHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            NLog.e(TAG, "save %s failed: %s", bean.getKey(), e.getMessage());
            return false;
        }
    }

    public boolean add(WhiteListBean bean) {
        return save(bean, 0);
    }

    /** Removes the entry with key; false when there was none. */
    public boolean remove(String key) {
        try {
            return db().delete(WhiteListDbHelper.TABLE, "kind=? AND key=?", new String[]{kind, key}) > 0;
        } catch (Exception e) {
            NLog.e(TAG, "remove %s failed: %s", key, e.getMessage());
            return false;
        }
    }

    /** The entries of this whitelist (key, name, type), the newest first, for the whitelist screen. */
    public List<WhiteListBean> getAll() {
        List<WhiteListBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(WhiteListDbHelper.TABLE, new String[]{"key", "name", "type"}, "kind=?", new String[]{kind},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                WhiteListBean bean = new WhiteListBean();
                bean.setKey(cursor.getString(0));
                bean.setName(cursor.getString(1));
                bean.type = cursor.getInt(2);
                beans.add(bean);
            }
        } catch (Exception e) {
            NLog.e(TAG, "read %s failed: %s", kind, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /** The keys of this whitelist, for the scan to skip. */
    public Set<String> getKeys() {
        Set<String> keys = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db().query(WhiteListDbHelper.TABLE, new String[]{"key"}, "kind=?", new String[]{kind}, null, null, null);
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } catch (Exception e) {
            NLog.e(TAG, "read %s failed: %s", kind, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return keys;
    }
}
