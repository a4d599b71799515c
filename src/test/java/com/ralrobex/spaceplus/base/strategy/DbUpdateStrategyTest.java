package com.ralrobex.spaceplus.base.strategy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.ralrobex.spaceplus.base.notify.AppConfig;
import com.ralrobex.spaceplus.junk.cache.query.store.CacheQueryStore;
import com.ralrobex.spaceplus.util.digest.DigestUtils;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Junk-rule database update: once a day, on Wi-Fi, newer databases go into the folder the junk scan reads. */
@RunWith(RobolectricTestRunner.class)
public class DbUpdateStrategyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private File rules;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
        AppConfig.getInstance().setVersion("cache_rule", "");
        app.getSharedPreferences("db_conn_sp_name", 0).edit().clear().commit();
        rules = app.getDatabasePath(CacheQueryStore.RULE_DB);
        AppStart.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The strategy as StrategyExecutor runs it (a Runnable on the background pool). */
    private static void runUpdate() {
        DbUpdateStrategy strategy = new DbUpdateStrategy();
        strategy.run();
        assertEquals(NetStrategy.StateValue.FINISH, strategy.getState());
    }

    private static int rulesOf(File db, String packageName) {
        SQLiteDatabase rules = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = rules.query("cache_rule", null, "pkg_key=?",
                new String[]{DigestUtils.toKey(DigestUtils.digest(DigestUtils.newDigest(), packageName))}, null, null, null)) {
            return cursor.getCount();
        } finally {
            rules.close();
        }
    }

    @Test
    public void newerRuleDatabaseIsWrittenWhereTheScanReadsIt() throws Exception {
        runUpdate();
        assertTrue("not downloaded", rules.isFile());
        assertArrayEquals(Files.readAllBytes(new File(server.data, "www/db/cache_rule-20261201.db").toPath()),
                Files.readAllBytes(rules.toPath()));
        assertEquals("20261201", AppConfig.getInstance().getVersion("cache_rule"));
        assertEquals(2, rulesOf(rules, "com.example.camera"));
    }

    @Test
    public void updateRunsOnWifiOnlyOnceADayAndOnlyForNewerVersions() throws Exception {
        AppStart.network(ConnectivityManager.TYPE_MOBILE);
        runUpdate();
        assertFalse(rules.exists());

        // on Wi-Fi: the same version as the device's is not fetched again; the check is recorded
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        AppConfig.getInstance().setVersion("cache_rule", "20261201");
        runUpdate();
        assertFalse(rules.exists());
        long checked = app.getSharedPreferences("db_conn_sp_name", 0).getLong("lately_net_time", 0);
        assertTrue(checked > 0);

        // a newer version on the server waits for the next day
        server.putData("db/index.json", "[{\"versionType\":\"cache_rule\",\"versionId\":\"20261215\",\"file\":\"cache_rule-20261201.db\"}]");
        runUpdate();
        assertFalse(rules.exists());
        app.getSharedPreferences("db_conn_sp_name", 0).edit().putLong("lately_net_time", checked - 24 * 3600 * 1000L - 1).commit();
        runUpdate();
        assertTrue(rules.isFile());
        assertEquals("20261215", AppConfig.getInstance().getVersion("cache_rule"));
    }
}
