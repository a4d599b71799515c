package com.ralrobex.spaceplus.base.utils.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event reports: uploaded to the server when online, kept on the device while offline, sent in batches of 20 later. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /** The page these tests report from, told apart from other reports. */
    private final String page = "test-" + System.nanoTime();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
        online(true);
        TestServer.settle();
    }

    @After
    public void stopServer() {
        online(true);
        server.stop();
    }

    private void online(boolean on) {
        AppStart.network(on ? ConnectivityManager.TYPE_WIFI : -1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private List<JsonObject> received() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : server.server.stored("analytics")) {
            JsonObject event = record.getAsJsonObject("event");
            if (event.has("page") && page.equals(event.get("page").getAsString())) {
                mine.add(record);
            }
        }
        return mine;
    }

    @Test
    public void eventReportedOnlineIsUploadedAtOnce() {
        DataReportManager2.getInstance().reportEvent(new PageEvent("5001", page, "3", "2"));
        TestServer.await(() -> received().size() == 1);
        JsonObject event = received().get(0).getAsJsonObject("event");
        assertEquals("space_page", event.get("eventname").getAsString());
        assertEquals("5001", event.get("from").getAsString());
        assertEquals("3", event.get("click").getAsString());
    }

    @Test
    public void eventsKeptOfflineGoUpInBatchesOfTwentyWhenTheNetworkReturns() {
        online(false);
        for (int i = 0; i < 45; i++) {
            DataReportManager2.getInstance().reportEvent(new PageEvent("5001", page, String.valueOf(i), "2"));
        }
        TestServer.settle();
        assertTrue(received().isEmpty());

        online(true);
        TestServer.await(() -> received().size() == 45);
        Map<Integer, Integer> perRequest = new HashMap<>();
        for (JsonObject record : server.server.stored("analytics")) {
            perRequest.merge(record.get("request").getAsInt(), 1, Integer::sum);
        }
        for (int size : perRequest.values()) {
            assertTrue("a request of " + size + " events", size <= 20);
        }
        assertTrue(perRequest.size() >= 3);
    }

    @Test
    public void scheduledEventGoesUpWithTheTimedFlush() {
        // no flush of earlier reports pending
        EventUploader uploader = AnalyticsManager.getInstance().uploader();
        uploader.flushHandler.removeMessages(FlushHandler.WHAT_FLUSH);
        uploader.scheduled = false;

        DataReportManager2.getInstance().report(new PageEvent("5001", page, "4", "2"));
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnalyticsManager.FLUSH_INTERVAL_MS - 1000));
        TestServer.settle();
        assertTrue(received().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestServer.await(() -> received().size() == 1);
    }
}
