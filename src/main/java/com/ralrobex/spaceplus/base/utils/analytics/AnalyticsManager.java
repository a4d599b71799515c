package com.ralrobex.spaceplus.base.utils.analytics;

import android.app.Application;
import android.os.HandlerThread;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.base.utils.analytics.database.AnalyticsEventDao;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;

/**
 * Back end of the app's event reports. Events go to an EventUploader: sent at once while the
 * network is up, otherwise kept in the analytics database and sent on reconnection or by a
 * timed flush. Uploads go to the report server (the base URL of BaseService); a failed upload puts
 * the events back into the store, so no answer from the server loses nothing.
 */
public class AnalyticsManager extends BaseService {
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    /** Delay between a scheduled event and the flush that uploads it with the others stored. */
    static final long FLUSH_INTERVAL_MS = 30 * 1000L;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile AnalyticsManager instance;

    private final EventDao eventDao = new AnalyticsEventDao();

    private volatile EventUploader uploader;

    private AnalyticsApi api;

    private String apiBase;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /** Prepares the uploader; reports made before this prepare it themselves. */
    public void init(Application application) {
        uploader();
    }

    /**
     * The uploader is built on a thread of its own with a Looper, which its flush timer needs, so
     * init and report work from any thread.
     */
    EventUploader uploader() {
        if (uploader == null) {
            synchronized (this) {
                if (uploader == null) {
                    HandlerThread thread = new HandlerThread("analytics-upload");
                    thread.start();
                    final EventUploader[] built = new EventUploader[1];
                    final CountDownLatch latch = new CountDownLatch(1);
                    new android.os.Handler(thread.getLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                built[0] = new EventUploader(eventDao, new FlushIntervalProvider() {
                                    @Override
                                    public long getInterval() {
                                        return FLUSH_INTERVAL_MS;
                                    }
                                });
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    uploader = built[0];
                }
            }
        }
        return uploader;
    }

    /** Stores the event and uploads it with the next timed flush. */
    public void schedule(AnalyticsEvent2 event) {
        if (event != null) {
            uploader().scheduleEvent(event);
        }
    }

    /** Uploads the event now, or stores it while offline. */
    public void send(AnalyticsEvent2 event) {
        if (event != null) {
            uploader().sendEvent(event);
        }
    }

    /** Uploads the events together (with flush, in one request), or stores them while offline. */
    public void send(List<AnalyticsEvent2> events, boolean flush) {
        if (events != null && !events.isEmpty()) {
            uploader().sendEvents(events, flush);
        }
    }

    public void report(AnalyticsEvent event) {
        send(event);
    }

    public void send(AnalyticsEvent event) {
        send((AnalyticsEvent2) event);
    }

    public void track(AnalyticsEvent event) {
        send(event);
    }

    public void trackEvent(AnalyticsEvent event) {
        send(event);
    }

    /** Uploads the stored events now. */
    public void flush() {
        uploader().flush();
    }

    /** Puts events back into the store. */
    void store(List<JSONObject> events) {
        eventDao.saveEvents(events);
    }

    /** The client of the report base, built again when the server setting changes. */
    private synchronized AnalyticsApi api() {
        String base = getBaseUrl();
        if (api == null || !base.equals(apiBase)) {
            HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), base);
            builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BODY);
            api = builder.build().create(AnalyticsApi.class);
            apiBase = base;
        }
        return api;
    }

    /**
     * Posts one request, blocking. The body is a JSON array of events; a single object is sent as
     * a one-element array.
     *
     * @return true when the server took it (a 2xx answer).
     */
    public boolean sendRequest(String json) {
        String body = json.trim().startsWith("[") ? json : "[" + json + "]";
        try {
            Response<okhttp3.ResponseBody> response = api().report(RequestBody.create(JSON, body)).execute();
            if (response.body() != null) {
                response.body().close();
            }
            NLog.d(TAG, "report answered %d", response.code());
            return response.isSuccessful();
        } catch (Exception e) {
            NLog.d(TAG, "report failed: %s", e.getMessage());
            return false;
        }
    }

    boolean upload(List<JSONObject> events) {
        JSONArray array = new JSONArray();
        for (JSONObject event : events) {
            array.put(event);
        }
        return sendRequest(array.toString());
    }
}
