package com.ralrobex.spaceplus.setting.recommend;

import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommendations: fetched from the server, kept in "clean_recommend", turned into cards by the builders' rules. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;
    private final RecommendManager manager = RecommendManager.getInstance();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
        AppStart.prepareDevice();
        manager.cachedList = null;
        RecommendPrefs.getInstance().getPreferences().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Set<Class> targets(List<RecommendDisplayBean> cards) {
        Set<Class> set = new HashSet<>();
        for (RecommendDisplayBean card : cards) {
            set.add(card.target);
        }
        return set;
    }

    private void refresh() {
        manager.refresh();
        TestServer.await(() -> RecommendPrefs.getInstance().getPreferences().getStringSet("clean_recommend_network", null) != null);
    }

    @Test
    public void fetchedListIsKeptAndShownAsCards() throws Exception {
        server.putData("recommend.json", "[{\"functionNumber\":\"10001\"},{\"functionNumber\":\"10003\"}]");
        refresh();
        Set<String> kept = RecommendPrefs.getInstance().getPreferences().getStringSet("clean_recommend_network", null);
        assertEquals(2, kept.size());
        assertTrue(kept.contains("{\"functionNumber\":\"10003\"}"));

        // after a boost: no boost card; junk clean is offered beside the server's app manager
        List<RecommendDisplayBean> afterBoost = manager.getDisplayBeans("10001");
        assertEquals(2, afterBoost.size());
        assertEquals(new HashSet<Class>(java.util.Arrays.asList(JunkActivity.class, AppMgrActivity.class)), targets(afterBoost));
        // after a junk clean (the junk completion view): neither junk nor boost
        assertEquals(new HashSet<Class>(java.util.Collections.singletonList(AppMgrActivity.class)),
                targets(manager.getDisplayBeans("10002")));

        // a new process reads the kept copy
        manager.cachedList = null;
        assertEquals(targets(afterBoost), targets(manager.getDisplayBeans("10001")));
    }

    @Test
    public void junkCardIsLeftOutRightAfterAJunkClean() throws Exception {
        server.putData("recommend.json", "[{\"functionNumber\":\"10002\"}]");
        refresh();
        assertEquals(new HashSet<Class>(java.util.Collections.singletonList(JunkActivity.class)),
                targets(manager.getDisplayBeans("10001")));

        RecommendPrefs.getInstance().setLastJunkCleanTime(System.currentTimeMillis() - 60 * 60 * 1000L);
        // nothing left: the app manager card stands in
        assertEquals(new HashSet<Class>(java.util.Collections.singletonList(AppMgrActivity.class)),
                targets(manager.getDisplayBeans("10001")));
    }
}
