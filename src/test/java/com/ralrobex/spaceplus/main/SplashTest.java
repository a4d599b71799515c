package com.ralrobex.spaceplus.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen (free-space gate, cloud control, guide or main) and the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Locale locale = Locale.getDefault();

    @Before
    @After
    public void freshInstall() {
        // the app's preference singletons outlive a test's application: start and leave them empty
        CloudControlPrefs.getInstance().getPreferences().edit().clear().commit();
        System.clearProperty("server.base.url");
        Locale.setDefault(locale);
    }

    private static void guideSeen(String versionName) {
        CloudControlPrefs.getInstance().setHaveShowGuide(true);
        CloudControlPrefs.getInstance().setLastVersionName(versionName);
    }

    private static Intent startedBy(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashAppliesTheLanguageFetchesCloudControlInTheBackgroundAndOpensMainAfterOneSecond() throws Exception {
        AppStart.prepareDevice();
        guideSeen(BuildInfo.getVersionName());
        RuntimeEnvironment.getApplication().getSharedPreferences("language file", 0).edit()
                .putString("language", "fr").putString("country", "FR").commit();
        CountDownLatch answer = new CountDownLatch(1);
        SlowServer server = new SlowServer(answer, "{\"code\":\"0\",\"data\":{\"display\":{\"junk_scan\":true}}}");
        System.setProperty("server.base.url", "http://127.0.0.1:" + server.port() + "/");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the splash is up while the server still holds its answer: the request did not block the main thread
        assertTrue("cloud control requested", server.requested.await(5, TimeUnit.SECONDS));
        assertNull(CloudControlPrefs.getInstance().getPreferences().getString("cloud_common_control_display", null));
        assertEquals(Locale.FRANCE, splash.getResources().getConfiguration().getLocales().get(0));

        idle(900);
        assertNull(startedBy(splash));
        idle(200);
        Intent next = startedBy(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        answer.countDown();
        String stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            stored = CloudControlPrefs.getInstance().getPreferences().getString("cloud_common_control_display", null);
        }
        assertEquals("{\"junk_scan\":true}", stored);
        server.close();
    }

    @Test
    public void lessThanTenMegabytesFreeShowsTheNoSpaceDialogAndGoesNowhere() throws Exception {
        AppStart.prepareDevice();
        // 9 MB free on the data partition (StatFs blocks of 4 KB)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 2304, 2304);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.l5), ((TextView) dialog.findViewById(R.id.pf)).getText().toString());
        assertNull(startedBy(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theGuideComesOnAFirstRunAndAfterANewVersionOnly() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        assertTrue("first run", splash.canEnterMain());
        guideSeen(BuildInfo.getVersionName());
        assertFalse("guide seen for this version", splash.canEnterMain());
        guideSeen("0.9");
        assertTrue("guide seen for an older version", splash.canEnterMain());
    }

    @Test
    public void theGuideTurnsPagesAndRecordsThatItWasShown() throws Exception {
        AppStart.prepareDevice();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_pager);
        TextView button = guide.findViewById(R.id.guide_start);
        assertEquals(guide.getString(R.string.guide_skip), button.getText().toString());

        android.view.ViewGroup dots = guide.findViewById(R.id.guide_indicator);
        dots.getChildAt(2).performClick();
        idle(500);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(2).isSelected());
        assertEquals(guide.getString(R.string.guide_start), button.getText().toString());

        button.performClick();
        assertEquals(MainActivity.class.getName(), startedBy(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(CloudControlPrefs.getInstance().isHaveShowGuide());
        assertEquals(BuildInfo.getVersionName(), CloudControlPrefs.getInstance().getLastVersionName());
    }

    /** An HTTP server on a free port: it answers the cloud-control request when told to, any other at once with 404. */
    private static final class SlowServer extends Thread {
        final CountDownLatch requested = new CountDownLatch(1);
        private final CountDownLatch answer;
        private final String body;
        private final ServerSocket socket;

        SlowServer(CountDownLatch answer, String body) throws Exception {
            this.answer = answer;
            this.body = body;
            socket = new ServerSocket(0);
            setDaemon(true);
            start();
        }

        int port() {
            return socket.getLocalPort();
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    new Thread(() -> answer(client)).start();
                } catch (Exception ignored) {
                }
            }
        }

        private void answer(Socket client) {
            try (Socket c = client) {
                InputStream in = c.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    head.append((char) in.read());
                }
                String status = "404 Not Found";
                byte[] bytes = new byte[0];
                if (head.toString().startsWith("POST /cloudControl/find")) {
                    requested.countDown();
                    answer.await(3, TimeUnit.SECONDS);
                    status = "200 OK";
                    bytes = body.getBytes(StandardCharsets.UTF_8);
                }
                OutputStream out = c.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        }

        void close() throws Exception {
            socket.close();
        }
    }
}
