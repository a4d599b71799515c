package com.ralrobex.spaceplus.junk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.ArrayList;
import java.util.List;

import static com.ralrobex.spaceplus.setting.SettingTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk screen as the app opens it, on a device with: WeChat installed with 5000 bytes in its cache folder and
 * 3000 bytes of logs its (encrypted, shipped) cache rule names, an APK of the installed WeChat version (7000 bytes),
 * and the 9000-byte Android/data folder of WhatsApp, which is not installed (named by the shipped leftover rules).
 */
@RunWith(RobolectricTestRunner.class)
public class JunkScanCleanTest {
    File sd;
    File cache;
    File log;
    File apk;
    File leftover;

    static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static PackageInfo pkg(String name, String label, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Before
    public void layOutDevice() throws Exception {
        newProcess();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sd = Environment.getExternalStorageDirectory();
        shadowOf(app.getPackageManager()).installPackage(pkg("com.tencent.mm", "WeChat", 3));
        cache = file(new File(sd, "Android/data/com.tencent.mm/cache"), "a.bin", 5000);
        log = file(new File(sd, "tencent/MicroMsg/xlog"), "log.txt", 3000);
        apk = file(new File(sd, "Download"), "wechat.apk", 7000);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), pkg("com.tencent.mm", "WeChat", 3));
        leftover = file(new File(sd, "Android/data/com.whatsapp/files"), "b.bin", 9000);
    }

    @After
    public void forgetTheCleanTime() {
        newProcess();
    }

    /**
     * Each test is a new app process on a new device: the engine of an earlier test (whose 5-minute task cache
     * points at that test's storage) and its clean time (the 10-minute rule) are gone.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(JunkCleanPresenter.class, "lastScanTime", 0L);
        ReflectionHelpers.setStaticField(JunkEngineWrapper.class, "instance", null);
    }

    static List<JunkChildItem> children(JunkActivity activity, int type) {
        for (JunkGroupTitle group : activity.groupTitles) {
            if (group.type == type) {
                return group.getChildren();
            }
        }
        return new ArrayList<JunkChildItem>(); // an empty group is taken off the list
    }

    static JunkChildItem child(JunkActivity activity, int type) {
        assertEquals("children of group " + type, 1, children(activity, type).size());
        return children(activity, type).get(0);
    }

    static View row(JunkActivity activity, String title) {
        View row = find(activity.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.k8) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Lets the app run (the engine works on its own threads) until done, at most 30 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.call());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static JunkActivity scan() throws Exception {
        final JunkActivity activity = (JunkActivity) AppStart.run(new Intent(RuntimeEnvironment.getApplication(), JunkActivity.class), 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished;
            }
        });
        return activity;
    }

    @Test
    public void scanFindsEachItemInItsGroupWithItsSize() throws Exception {
        JunkActivity activity = scan();

        JunkChildItem cached = child(activity, 0);
        assertEquals("WeChat", cached.getDisplayName());
        assertEquals(8000, cached.size);
        JunkChildItem residual = child(activity, 1);
        assertEquals("WhatsApp", residual.getDisplayName());
        assertEquals(9000, residual.size);
        JunkChildItem obsolete = child(activity, 3);
        assertEquals(7000, obsolete.size);
        assertTrue(obsolete.isChildChecked);
        // the screen shows the total found, and the group rows their sizes
        List<String> texts = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("23.44"));
        assertTrue(texts.toString(), texts.contains("8.79KB"));
        assertEquals(24000, JunkSizeManager.getInstance().getJunkSize(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cleanRemovesExactlyTheCheckedFiles() throws Exception {
        JunkActivity activity = scan();
        row(activity, "WhatsApp").findViewById(R.id.k8).performClick();
        assertEquals(15000, activity.selectedSize);

        final View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.es).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(screen, "Cleaned 14.65KB") != null;
            }
        });
        // the done mark and the headline, moved up to their places, are drawn there (the headline's fade-in,
        // kept at its end, is over)
        View headline = screen.findViewById(R.id.nn);
        headline.clearAnimation();
        Bitmap shown = AppStart.draw(screen);
        for (View view : new View[]{screen.findViewById(R.id.gz), headline}) {
            view.setVisibility(View.INVISIBLE);
            assertFalse(shown.sameAs(AppStart.draw(screen)));
            view.setVisibility(View.VISIBLE);
        }

        assertFalse(cache.exists());
        assertTrue(cache.getParentFile().exists());
        assertFalse(log.exists());
        assertFalse(apk.exists());
        assertTrue(leftover.exists());
        assertTrue(System.currentTimeMillis() - NotifyParamConfig.getInstance().getLastJunkCleanTime() < 60000);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("history", 0)
                .getStringSet("historydata", null).size());
    }

    @Test
    public void whiteListedItemIsNotFoundByTheNextScan() throws Exception {
        JunkActivity activity = scan();
        row(activity, "WhatsApp").findViewById(R.id.k4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_cancel).performClick();
        AppStart.follow(activity, 1);
        assertTrue(children(activity, 1).isEmpty());

        JunkActivity next = scan();
        assertTrue(children(next, 1).isEmpty());
        assertTrue(leftover.exists());
        assertEquals(8000, child(next, 0).size);
    }

    @Test
    public void openPathShowsTheRowsFolderInTheFileBrowser() throws Exception {
        JunkActivity activity = scan();
        File note = file(leftover.getParentFile(), "note.txt", 10);
        row(activity, "WhatsApp").findViewById(R.id.k4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_open).performClick();
        Activity browser = AppStart.follow(activity, 1);
        assertTrue(browser instanceof JunkAppCacheFileActivity);
        View screen = browser.getWindow().getDecorView();
        JunkAdvancedTest.clickable(find(screen, "files")).performClick(); // a folder opens in place
        AppStart.follow(browser, 1);
        assertNotNull(find(screen, "b.bin"));
        JunkAdvancedTest.clickable(find(screen, "note.txt")).performClick(); // a file opens in its viewer
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertTrue(open.getDataString().endsWith(note.getName()));
    }

    @Test
    public void aScanWithinTenMinutesOfACleanShowsAlreadyClean() throws Exception {
        new JunkCleanPresenter(new ArrayList<JunkGroupTitle>()).markScanTime(); // what the end of a clean does
        Activity front = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), JunkActivity.class), 3);
        assertTrue(((JunkActivity) front).groupTitles.get(0).getChildren().isEmpty());
        assertNotNull(find(front.getWindow().getDecorView(), "Your phone is clean"));
        assertTrue(cache.exists());
    }

    @Test
    public void groupCheckBoxTakesItsRowsOutOfTheSelection() throws Exception {
        JunkActivity activity = scan();
        assertEquals(24000, activity.selectedSize);
        View group = find(activity.getWindow().getDecorView(), "App residual");
        while (group.findViewById(R.id.junk_group_check) == null) {
            group = (View) group.getParent();
        }
        group.findViewById(R.id.junk_group_check).performClick();
        AppStart.follow(activity, 1);
        assertEquals(15000, activity.selectedSize);
        assertFalse(child(activity, 1).isChildChecked);
        assertTrue(child(activity, 0).isChildChecked);
    }
}
