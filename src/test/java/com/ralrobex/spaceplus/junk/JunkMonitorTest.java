package com.ralrobex.spaceplus.junk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ralrobex.spaceplus.junk.JunkScanCleanTest.file;
import static com.ralrobex.spaceplus.junk.JunkScanCleanTest.pkg;
import static com.ralrobex.spaceplus.junk.JunkScanCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leftover monitors, reached by the package broadcasts the app's receiver gets. */
@RunWith(RobolectricTestRunner.class)
public class JunkMonitorTest {
    Application app;
    File sd;

    @Before
    public void layOutDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        sd = Environment.getExternalStorageDirectory();
        AppStart.prepareDevice();
    }

    /** The package broadcast, handed to the manifest's receiver of its action (Robolectric files it without its data scheme). */
    void broadcast(String action, String packageName) {
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(action));
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theApkAnAppWasInstalledFromIsOfferedAndDeleted() throws Exception {
        final File apk = file(new File(sd, "Download"), "maps.apk", 4000);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), pkg("com.example.maps", "Maps", 2));
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.maps", "Maps", 2));
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                while (next != null && started[0] == null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(MonitorInstallRemainActivity.class.getName())) {
                        started[0] = next;
                    }
                    next = shadowOf(app).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertEquals(apk.getPath(), started[0].getStringExtra("apk_file_path"));

        Activity screen = Robolectric.buildActivity(MonitorInstallRemainActivity.class, started[0]).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(dialog).toString(), AppStart.texts(dialog).toString().contains("Maps"));
        dialog.findViewById(R.id.uninstall_dialog_positive).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !apk.exists();
            }
        });
    }

    @Test
    public void theLeftoversOfAnUninstalledAppAreOfferedAndCleaned() throws Exception {
        final File shared = file(new File(sd, "WhatsApp/.Shared"), "tmp.bin", 6000);
        shadowOf(app.getPackageManager()).installPackage(pkg("com.whatsapp", "WhatsApp", 1));
        shadowOf(app.getPackageManager()).deletePackage("com.whatsapp");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.whatsapp");
        final ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !windows.getViews().isEmpty();
            }
        });
        View floating = windows.getViews().get(windows.getViews().size() - 1);
        List<String> texts = AppStart.texts(floating);
        assertTrue(texts.toString(), texts.toString().contains("WhatsApp"));
        assertTrue(texts.toString(), texts.toString().contains("5.86KB"));
        floating.findViewById(R.id.uninstall_dialog_positive).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shared.exists();
            }
        });
    }
}
