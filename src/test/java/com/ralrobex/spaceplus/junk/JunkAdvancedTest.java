package com.ralrobex.spaceplus.junk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.AppMgrDevice;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ralrobex.spaceplus.setting.SettingTestSupport.find;
import static com.ralrobex.spaceplus.junk.JunkScanCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advanced junk screens, opened from the junk screen's header, on a device with two big videos (12 and 20 MB)
 * and the folders of an uninstalled app at the top of the storage and in Android/data.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkAdvancedTest {
    File sd;
    File big;
    File bigger;
    File residual;

    @Before
    public void layOutDevice() throws Exception {
        JunkScanCleanTest.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sd = Environment.getExternalStorageDirectory();
        big = sized(new File(sd, "Movies/big.mp4"), 12L << 20);
        bigger = sized(new File(sd, "Movies/bigger.mkv"), 20L << 20);
        residual = JunkScanCleanTest.file(new File(sd, "com.example.gone"), "c.bin", 9000);
        JunkScanCleanTest.file(new File(sd, "Android/data/com.whatsapp/files"), "b.bin", 9000); // the junk screen's list
    }

    @After
    public void forgetTheCleanTime() throws Exception {
        JunkScanCleanTest.newProcess();
        AppMgrDevice.newProcess();
    }

    static File sized(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The junk screen, its header, the advanced screen once its scan is done and the row with that title holds its
     * rows (the screen fills them on the UI thread), then that row's screen.
     */
    static Activity openRow(final String title, final int rows) throws Exception {
        final JunkActivity junk = JunkScanCleanTest.scan();
        junk.findViewById(R.id.eg).performClick();
        final JunkAdvancedActivity advanced = (JunkAdvancedActivity) AppStart.follow(junk, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JunkGroupTitle group : advanced.groupTitles) {
                    if (group.title.equals(title)) {
                        return advanced.scanDone && group.getChildren().size() >= rows;
                    }
                }
                return false;
            }
        });
        clickable(find(advanced.getWindow().getDecorView(), title)).performClick();
        return AppStart.follow(advanced, 1);
    }

    @Test
    public void bigFilesAreListedLargestFirstAndTheCheckedOneIsCleaned() throws Exception {
        final Activity screen = openRow("Big files", 2);
        assertTrue(screen instanceof JunkAdvancedBigFilesActivity);
        List<String> texts = AppStart.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("bigger.mkv") < texts.indexOf("big.mp4"));

        View row = find(screen.getWindow().getDecorView(), "big.mp4");
        while (row.findViewById(R.id.jq) == null) {
            row = (View) row.getParent();
        }
        // the row's dialog opens the file with the viewer its type gives
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_suggest).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());

        CheckBox box = (CheckBox) row.findViewById(R.id.jq);
        row.findViewById(R.id.jp).performClick();
        assertFalse(box.isChecked()); // checking asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_ok).performClick();
        assertTrue(box.isChecked());

        screen.findViewById(R.id.ez).performClick();
        Dialog sizeDialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(sizeDialog.getWindow().getDecorView()).toString(),
                AppStart.texts(sizeDialog.getWindow().getDecorView()).toString().contains("12MB"));
        sizeDialog.findViewById(R.id.junk_dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !big.exists();
            }
        });
        assertTrue(bigger.exists());
    }

    @Test
    public void residualFoldersAreCleanedWhenCheckedAndOpenInTheFolderBrowser() throws Exception {
        final Activity screen = openRow("Uninstall residue", 1);
        assertTrue(screen instanceof JunkAdvancedResidualActivity);
        View row = find(screen.getWindow().getDecorView(), "com.example.gone");
        while (row.findViewById(R.id.jq) == null) {
            row = (View) row.getParent();
        }
        // the row's detail opens the folder in the folder browser
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_ok).performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(JunkAdvancedCacheFileActivity.class.getName(), browse.getComponent().getClassName());
        // the browser lists the folder's files; a checked one is deleted on confirmation
        final File second = JunkScanCleanTest.file(residual.getParentFile(), "d.bin", 1000);
        final Activity browser = Robolectric.buildActivity(JunkAdvancedCacheFileActivity.class, browse).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(browser.getWindow().getDecorView(), "d.bin") != null;
            }
        });
        View file = find(browser.getWindow().getDecorView(), "d.bin");
        while (file.findViewById(R.id.ju) == null) {
            file = (View) file.getParent();
        }
        file.findViewById(R.id.ju).performClick();
        browser.findViewById(R.id.f4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !second.exists();
            }
        });
        assertTrue(residual.exists());

        CheckBox box = (CheckBox) row.findViewById(R.id.jq);
        row.findViewById(R.id.jp).performClick();
        assertFalse(box.isChecked()); // checking asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_ok).performClick();
        assertTrue(box.isChecked());
        screen.findViewById(R.id.ez).performClick();
        Dialog sizeDialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(sizeDialog.getWindow().getDecorView()).toString().contains("8.79KB"));
        sizeDialog.findViewById(R.id.junk_dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !residual.exists();
            }
        });
        assertTrue(big.exists());
    }

    @Test
    public void appCacheFoldersAreCleanedWhenCheckedAfterTheSizeDialog() throws Exception {
        // YouTube's offline videos: a shipped cache rule names them, to clean with care (advanced)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(JunkScanCleanTest.pkg("com.google.android.youtube", "YouTube", 1));
        final File offline = JunkScanCleanTest.file(new File(sd, "Android/data/com.google.android.youtube/files/offline"), "v.bin", 5000);
        JunkAdvancedAppCacheActivity screen = (JunkAdvancedAppCacheActivity) openRow("App junk", 1);
        View app = find(screen.expandListView, "YouTube");
        while (app.getParent() != screen.expandListView) {
            app = (View) app.getParent();
        }
        screen.expandListView.performItemClick(app, screen.expandListView.getPositionForView(app), 0);
        shadowOf(Looper.getMainLooper()).idle();
        View folder = find(screen.expandListView, "4.88KB");
        while (folder.findViewById(R.id.jp) == null) {
            folder = (View) folder.getParent();
        }
        CheckBox box = (CheckBox) folder.findViewById(R.id.k8);
        folder.findViewById(R.id.jp).performClick();
        assertFalse(box.isChecked()); // checking asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_ok).performClick();
        assertTrue(box.isChecked());

        screen.findViewById(R.id.ez).performClick();
        Dialog sizeDialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(sizeDialog.getWindow().getDecorView()).toString().contains("4.88KB"));
        sizeDialog.findViewById(R.id.junk_dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !offline.exists();
            }
        });
        assertTrue(residual.exists());
    }

    /** The list row of the app, scrolled into view. */
    static View appRow(JunkAdvancedUninstallActivity screen, String name) {
        screen.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int tries = 0; tries < 30; tries++) {
            View row = find(screen.recyclerView, name);
            if (row != null) {
                return clickable(row);
            }
            screen.recyclerView.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void uninstallTakesAtMostTenAppsAndUsesTheSystemUninstaller() throws Exception {
        for (int i = 0; i < 11; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .installPackage(JunkScanCleanTest.pkg("com.example.app" + i, "App " + i, 1));
        }
        final JunkAdvancedUninstallActivity screen = (JunkAdvancedUninstallActivity) openRow("App uninstall", 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() >= 11;
            }
        });
        for (int i = 0; i < 11; i++) {
            appRow(screen, "App " + i).performClick();
        }
        assertEquals(10, screen.adapter.getSelected().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ce), ShadowToast.getTextOfLatestToast());

        // one app left checked: the uninstall button hands it to the system uninstaller
        for (int i = 9; i > 0; i--) {
            appRow(screen, "App " + i).performClick();
        }
        assertEquals(1, screen.adapter.getSelected().size());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.dh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.app0", uninstall.getDataString());

        // without the quick-uninstall feature the screen has no menu popup, and its menu button does nothing
        assertTrue(shadowOf(screen).clickMenuItem(R.id.qm));
    }

    @Test
    public void quickUninstallHandsTheCheckedAppToTheAccessibilityServiceUntilSwitchedOff() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(JunkScanCleanTest.pkg("com.example.app0", "App 0", 1));
        AppMgrDevice.accessibilityServiceOn();
        final JunkAdvancedUninstallActivity screen = (JunkAdvancedUninstallActivity) openRow("App uninstall", 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() >= 1;
            }
        });
        assertEquals(app.getString(R.string.cc), screen.accessibilityButton.getText().toString());
        appRow(screen, "App 0").performClick();
        shadowOf(app).clearStartedServices();
        screen.accessibilityButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(MonitorAccessibilityService.class.getName(), command.getComponent().getClassName());
        assertEquals(Collections.singletonList("com.example.app0"), command.getStringArrayListExtra("extra_string_values"));

        // the options item's popup switches it off: the button then uses the system uninstaller alone
        assertTrue(shadowOf(screen).clickMenuItem(R.id.qm));
        TextView item = (TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.kc);
        assertEquals(app.getString(R.string.ca), item.getText().toString());
        item.performClick();
        assertEquals(app.getString(R.string.ci), screen.accessibilityButton.getText().toString());
        shadowOf(app).clearStartedServices();
        screen.accessibilityButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
