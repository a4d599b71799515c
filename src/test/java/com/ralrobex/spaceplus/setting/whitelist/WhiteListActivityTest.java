package com.ralrobex.spaceplus.setting.whitelist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.db.whitelist.ApkWhiteListModel;
import com.ralrobex.spaceplus.base.db.whitelist.JunkWhiteListModel;
import com.ralrobex.spaceplus.base.db.whitelist.WhiteListBean;
import com.ralrobex.spaceplus.base.db.whitelist.dao.ApkWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.CacheWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.JunkWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.WhiteListDao;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The whitelist of junk cleaning, opened from the settings screen's whitelist row. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {

    @After
    public void forgetTheScans() {
        SettingTestSupport.forgetJunkScans();
    }

    /** From the settings screen's whitelist row, started as the manifest will declare it (an action bar theme). */
    static Activity openWhiteList() throws Exception {
        Activity settings = SettingTestSupport.open(SettingTestSupport.home(), "Settings");
        settings.findViewById(R.id.fr).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(WhiteListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WhiteListActivity> controller = Robolectric.buildActivity(WhiteListActivity.class, opened);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        Activity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static void clearStores() {
        WhiteListDao[] stores = {JunkWhiteListDao.getInstance(), CacheWhiteListDao.getInstance(),
                ApkWhiteListDao.getInstance(), WhiteListDao.getInstance()};
        for (WhiteListDao store : stores) {
            for (String key : store.getKeys()) {
                store.remove(key);
            }
        }
    }

    static void removeRow(Activity screen, String name) {
        View row = SettingTestSupport.find(screen.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.whitelist_remove) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.whitelist_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheKeptItemsAndRemovingOneTakesItOffTheList() throws Exception {
        clearStores();
        // kept from cleaning in the junk screen: an app's cache, an APK and one folder of an app's cache
        JunkWhiteListModel cache = new JunkWhiteListModel();
        cache.setPath("/sdcard/Android/data/com.example.maps/cache");
        cache.setName("Maps");
        JunkWhiteListDao.getInstance().insert(cache);
        ApkWhiteListModel apk = new ApkWhiteListModel();
        apk.setPath("/sdcard/Download/game.apk");
        apk.setName("Game installer");
        ApkWhiteListDao.getInstance().insert(apk);
        WhiteListBean folder = new WhiteListBean();
        folder.setKey("com.example.chat:/sdcard/Android/data/com.example.chat/cache/images");
        folder.setName("Chat images");
        WhiteListDao.getInstance().add(folder);

        Activity screen = openWhiteList();
        List<String> texts = AppStart.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Maps",
                "/sdcard/Android/data/com.example.maps/cache", "Game installer", "Chat images",
                "/sdcard/Android/data/com.example.chat/cache/images")));

        removeRow(screen, "Maps");
        assertFalse(JunkWhiteListDao.getInstance().getKeys().contains("/sdcard/Android/data/com.example.maps/cache"));
        assertNull(SettingTestSupport.find(screen.getWindow().getDecorView(), "Maps"));
        assertEquals(View.GONE, screen.findViewById(R.id.whitelist_empty).getVisibility());

        removeRow(screen, "Game installer");
        removeRow(screen, "Chat images");
        assertTrue(ApkWhiteListDao.getInstance().getKeys().isEmpty());
        assertTrue(WhiteListDao.getInstance().getKeys().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.whitelist_empty).getVisibility());
    }

    /** The junk screen's scan, as the home screen's entry starts it. */
    static JunkActivity scan() throws Exception {
        ReflectionHelpers.setStaticField(JunkCleanPresenter.class, "lastScanTime", 0L); // the 10-minute rule
        JunkActivity junk = (JunkActivity) AppStart.run(new Intent(RuntimeEnvironment.getApplication(), JunkActivity.class), 1);
        for (int i = 0; i < 300 && !(Boolean) ReflectionHelpers.getField(junk, "scanFinished"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return junk;
    }

    /** The names of the rows the scan found in group. */
    static List<String> rows(JunkActivity junk, int group) {
        ExpandableListAdapter rows = ((ExpandableListView) junk.findViewById(R.id.eq)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            if (((JunkGroupTitle) rows.getGroup(g)).type == group) {
                for (int c = 0; c < rows.getChildrenCount(g); c++) {
                    names.add(((JunkChildItem) rows.getChild(g, c)).getDisplayName());
                }
            }
        }
        return names;
    }

    @Test
    public void removedItemIsFoundAgainByTheNextScan() throws Exception {
        clearStores();
        // the Android/data folder of WhatsApp, which is not installed: app residual (group 1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.whatsapp/files");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.bin"))) {
            out.write(new byte[9000]);
        }
        JunkActivity junk = scan();
        assertEquals(Arrays.asList("WhatsApp"), rows(junk, 1));
        // kept from cleaning through the row's dialog
        View row = SettingTestSupport.find(junk.getWindow().getDecorView(), "WhatsApp");
        while (row.findViewById(R.id.k4) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.k4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.junk_dialog_cancel).performClick();
        assertTrue(rows(scan(), 1).isEmpty());

        Activity screen = openWhiteList();
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("WhatsApp"));
        removeRow(screen, "WhatsApp");
        assertTrue(JunkWhiteListDao.getInstance().getKeys().isEmpty());
        assertEquals(Arrays.asList("WhatsApp"), rows(scan(), 1));
    }
}
