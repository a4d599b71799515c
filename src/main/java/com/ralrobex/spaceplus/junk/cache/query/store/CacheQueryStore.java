package com.ralrobex.spaceplus.junk.cache.query.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.spaceplus.junk.cache.CacheQueryConfig;
import com.ralrobex.spaceplus.junk.cache.query.CloudResultHandler;
import com.ralsadex.framework.log.NLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import space.junk.cache.CachePathItem;
import space.junk.cache.CacheQueryItem;
import space.junk.cache.CacheQueryResult;
import space.junk.cache.QueryCallback;
import space.junk.cache.query.data.QueryDigest;

/**
 * The app-cache rules on the device. The rules come in the rule database "cache_rule.db" (the
 * update server hands it out, DbUpdateStrategy downloads it into the database folder), table
 * cache_rule(pkg_key, sign_id, path_expr, path_type, clean_type, scan_flags, test_flag, deep_scan,
 * lang, description), keyed by the package name's digest key; until one is downloaded, it is built
 * from the rules that ship with the app. What the rules matched on this
 * device is kept in "cache_query.db" (table matched), so later queries know whether a match is
 * fresh.
 */
public class CacheQueryStore {
    private static final String TAG = CacheQueryStore.class.getSimpleName();
    public static final String RULE_DB = "cache_rule.db";
    private static final String SHIPPED_RULES = "cache_rule.sql";
    private static final long EXPIRE_MS = TimeUnit.DAYS.toMillis(7);

    private final Context context;
    private final CacheQueryConfig config;
    private final MatchedHelper matchedHelper;
    private volatile String language = "en";

    public CacheQueryStore(Context context, CacheQueryConfig config) {
        this.context = context;
        this.config = config;
        this.matchedHelper = new MatchedHelper(context);
    }

    public void setLanguage(String language) {
        if (language != null) {
            this.language = language;
        }
    }

    /**
     * Looks up the rules of each item's package (its QueryDigest), sets the item's status and
     * clean type and hands the rules on in the digest's cloudItems. Returns false when there is no
     * rule database (the items then carry error 1).
     */
    public boolean query(Collection<CacheQueryItem> items, int queryId, CloudResultHandler handler, QueryCallback callback) {
        File file = context.getDatabasePath(RULE_DB);
        SQLiteDatabase rules = null;
        try {
            if (!file.exists()) {
                installShipped(file);
            }
            if (file.exists()) {
                rules = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            }
        } catch (Exception e) {
            NLog.e(TAG, "rule db unreadable: %s", e.toString());
        }
        try {
            for (CacheQueryItem item : items) {
                if (callback != null && callback.isCancelled()) {
                    return false;
                }
                if (item.result == null) {
                    item.result = new CacheQueryResult();
                }
                QueryDigest digest = (QueryDigest) item.extra;
                item.cached = true;
                item.needCloud = false;
                if (rules == null || digest == null) {
                    item.errorCode = 1;
                    item.result.status = 0;
                } else {
                    List<CachePathItem> found = readRules(rules, digest.digestKey, item);
                    item.errorCode = 0;
                    item.result.status = found.isEmpty() ? 0 : 1;
                    digest.cloudItems = found;
                }
                if (handler != null) {
                    handler.onAnswered(item);
                }
            }
        } finally {
            if (rules != null) {
                rules.close();
            }
            matchedHelper.close();
        }
        return rules != null;
    }

    /**
     * Builds the rule database from the rules that ship with the app (assets/cache_rule.sql, one
     * statement per line), for as long as no downloaded one is there.
     */
    private void installShipped(File file) {
        File temp = new File(file.getPath() + ".shipped");
        BufferedReader reader = null;
        SQLiteDatabase db = null;
        try {
            file.getParentFile().mkdirs();
            temp.delete();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SHIPPED_RULES), "UTF-8"));
            db = SQLiteDatabase.openOrCreateDatabase(temp, null);
            db.beginTransaction();
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            db = null;
            if (!temp.renameTo(file)) {
                NLog.e(TAG, "shipped rules not installed");
            }
        } catch (Exception e) {
            NLog.e(TAG, "shipped rules unreadable: %s", e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
            temp.delete();
        }
    }

    private List<CachePathItem> readRules(SQLiteDatabase db, String key, CacheQueryItem item) {
        List<CachePathItem> list = new ArrayList<CachePathItem>();
        Cursor cursor = null;
        try {
            cursor = db.query("cache_rule",
                    new String[]{"sign_id", "path_expr", "path_type", "clean_type", "scan_flags", "test_flag", "deep_scan"},
                    "pkg_key=? AND (lang IS NULL OR lang='' OR lang=?)", new String[]{key, language},
                    null, null, null);
            while (cursor.moveToNext()) {
                CachePathItem rule = new CachePathItem();
                rule.signId = cursor.getString(0);
                if (config != null && config.contains("cc_c", rule.signId)) {
                    continue;
                }
                rule.pathExpr = cursor.getString(1);
                rule.pathType = cursor.getInt(2);
                rule.cleanType = cursor.getInt(3);
                rule.scanFlags = cursor.getInt(4);
                rule.testFlag = cursor.getInt(5);
                if (cursor.getInt(6) != 0) {
                    item.deepScan = true;
                }
                rule.localState = localState(rule.signId);
                // The item takes the mildest clean type of its rules (1 < 2 < 3).
                if (item.cleanType == 0 || rule.cleanType < item.cleanType) {
                    item.cleanType = rule.cleanType;
                }
                list.add(rule);
            }
        } catch (Exception e) {
            NLog.e(TAG, "rules of %s: %s", key, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Whether the rule has matched here before, and how long ago; null when never.
     */
    private CachePathItem.LocalState localState(String signId) {
        Cursor cursor = null;
        try {
            cursor = matchedHelper.getReadableDatabase().query("matched", new String[]{"path", "time"},
                    "sign_id=?", new String[]{signId}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            CachePathItem.LocalState state = new CachePathItem.LocalState();
            state.modified = !new File(cursor.getString(0)).exists();
            state.expired = System.currentTimeMillis() - cursor.getLong(1) > EXPIRE_MS;
            return state;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps the confirmed matches (rule and path) with the time of the match.
     */
    public boolean saveResults(Collection<CachePathItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        try {
            SQLiteDatabase db = matchedHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                long now = System.currentTimeMillis();
                for (CachePathItem item : items) {
                    if (item.signId == null || item.path == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("sign_id", item.signId);
                    values.put("path", item.path);
                    values.put("time", now);
                    db.insertWithOnConflict("matched", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "save: %s", e.toString());
            return false;
        }
    }

    private static final class MatchedHelper extends SQLiteOpenHelper {
        MatchedHelper(Context context) {
            super(context, "cache_query.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE matched (sign_id TEXT, path TEXT, time INTEGER, PRIMARY KEY(sign_id, path))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS matched");
            onCreate(db);
        }
    }
}
