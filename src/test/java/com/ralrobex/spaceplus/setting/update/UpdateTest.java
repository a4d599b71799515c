package com.ralrobex.spaceplus.setting.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update: the automatic and manual checks against the server, the popup rules and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
        app.getSharedPreferences("update", 0).edit().clear().commit();
        UpdatePreferences.getInstance().getPreferences().edit().clear().commit();
        app.getSharedPreferences("MainActivity", 0).edit().clear().commit();
        AppStart.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void offer(int innerVersion, int popup) throws Exception {
        server.putData("update/100000.json", "{\"innerVersion\":" + innerVersion + ",\"version\":\"1." + innerVersion
                + "\",\"apkSize\":\"1 KB\",\"description\":\"Faster scan\\\\nFixes\",\"downloadUrl\":\"apk/spaceplus-1.1.apk\","
                + "\"popup\":" + popup + ",\"popupTimeInterval\":3600,\"popupTotalCount\":3,\"forceUpdate\":0}");
    }

    private static int newVersionDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewVersionDialog) {
                count++;
            }
        }
        return count;
    }

    private static NewVersionDialog lastNewVersionDialog() {
        NewVersionDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewVersionDialog) {
                last = (NewVersionDialog) dialog;
            }
        }
        return last;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.pf)).getText().toString();
    }

    private static DownloadManager.Request enqueued() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        for (long id = -1; id < 20; id++) {
            if (shadow.getRequest(id) != null) {
                return shadow.getRequest(id);
            }
        }
        return null;
    }

    private static long idOf(DownloadManager.Request request) {
        return shadowOf(request).getId();
    }

    @Test
    public void newerVersionIsOfferedOnTheMainScreenDownloadedAndHandedToTheInstaller() throws Exception {
        AppStart.prepareDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> lastNewVersionDialog() != null);
        NewVersionDialog dialog = lastNewVersionDialog();
        assertEquals(app.getString(R.string.nc, "1.1"), title(dialog));

        dialog.findViewById(R.id.pl).performClick();
        DownloadManager.Request request = enqueued();
        assertNotNull("no download started", request);
        Uri apkUrl = shadowOf(request).getUri();
        assertEquals(new URL(new URL(com.ralsadex.mig.commonframework.config.BuildInfo.getServerBaseUrl()), "apk/spaceplus-1.1.apk").toString(),
                apkUrl.toString());

        // the download provider fetches the file from the server into the request's destination and says it is done
        File destination = new File(shadowOf(request).getDestination().getPath());
        destination.getParentFile().mkdirs();
        try (InputStream in = new URL(apkUrl.toString()).openStream()) {
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, idOf(request)));
        TestServer.await(() -> true);

        Intent install = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
        }
        assertNotNull("installer not started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(idOf(request), Long.parseLong(install.getData().getLastPathSegment()));
        assertArrayEquals(Files.readAllBytes(new File(server.data, "www/apk/spaceplus-1.1.apk").toPath()),
                Files.readAllBytes(destination.toPath()));
        main.finish();
    }

    @Test
    public void popupRulesDecideWhenTheDialogComesBack() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // popup 1: once for a new version, then again only after the interval
        offer(3, 1);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(1, newVersionDialogs());
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(1, newVersionDialogs());
        UpdatePreferences.getInstance().saveUpdateShowTime(System.currentTimeMillis() / 1000 - 3601);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(2, newVersionDialogs());

        // popup 0: no dialog, the red dot of the main screen is marked
        offer(4, 0);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(2, newVersionDialogs());
        assertEquals(1, app.getSharedPreferences("MainActivity", 0).getInt("mainPoint", 0));

        // popup 2: every time
        offer(5, 2);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(4, newVersionDialogs());

        // an offer that is not newer than the app shows nothing
        offer(1, 2);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        assertEquals(4, newVersionDialogs());
    }

    private static UpdateProgressDialog manualCheck(Activity screen) {
        UpdateChecker2 checker = new UpdateChecker2();
        checker.checkUpdate(screen);
        String checking = screen.getString(R.string.n7);
        TestServer.await(() -> checker.dialog != null && !(checker.dialog instanceof UpdateProgressDialog
                && checking.equals(title(checker.dialog))));
        return checker.dialog instanceof UpdateProgressDialog ? (UpdateProgressDialog) checker.dialog : null;
    }

    @Test
    public void manualCheckShowsNoUpdateFailureAndNoNetwork() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        offer(1, 1);
        assertEquals(app.getString(R.string.nh), title(manualCheck(screen)));

        offer(2, 0);
        assertEquals(null, manualCheck(screen));
        assertEquals(1, newVersionDialogs());

        server.unreachable();
        assertEquals(app.getString(R.string.na), title(manualCheck(screen)));

        AppStart.network(-1);
        UpdateChecker2 checker = new UpdateChecker2();
        checker.checkUpdate(screen);
        assertEquals(app.getString(R.string.ng), title(checker.dialog));
    }

    @Test
    public void mobileDataAsksBeforeDownloading() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        offer(2, 2);
        new UpdateChecker().checkForUpdate(screen);
        TestServer.settle();
        AppStart.network(ConnectivityManager.TYPE_MOBILE);
        lastNewVersionDialog().findViewById(R.id.pl).performClick();
        TestServer.await(() -> true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof NoNetworkDialog);
        assertEquals(null, enqueued());

        prompt.findViewById(R.id.of).performClick();
        assertNotNull(enqueued());
        assertTrue(shadowOf(enqueued()).getUri().toString().endsWith("/apk/spaceplus-1.1.apk"));
    }
}
