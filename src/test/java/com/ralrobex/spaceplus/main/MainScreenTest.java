package com.ralrobex.spaceplus.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.setting.SettingActivity;
import com.ralrobex.spaceplus.setting.about.AboutActivity;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.history.HistoryActivity;
import com.ralrobex.spaceplus.setting.update.UpdateProgressDialog;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (MainActivity: drawer, back, options menu, intents, update dot) and its drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void reportingBackOn() {
        DataReportManager.reportEnabled = true;
    }

    private static ActivityController<MainActivity> start(Intent intent) throws Exception {
        AppStart.prepareDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1500);
        return controller;
    }

    private static MainActivity home() throws Exception {
        MainActivity main = start(null).get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the screen draw its frames (the drawer slides as it is drawn) for millis. */
    private static void frames(MainActivity main, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String startedClass(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theNavigationIconOpensTheDrawerAndBackClosesIt() throws Exception {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.f9);
        ViewGroup toolbar = main.findViewById(R.id.d3);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(main, 1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        back(main);
        frames(main, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        assertFalse("no exit toast", main.getString(R.string.gc).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws Exception {
        MainActivity main = home();
        back(main);
        assertEquals(main.getString(R.string.gc), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(1400);
        back(main);
        assertTrue(main.isFinishing());
        assertFalse("reports flushed and stopped", DataReportManager.reportEnabled);
    }

    @Test
    public void aSecondBackAfterOneAndAHalfSecondsOnlyWarnsAgain() throws Exception {
        MainActivity main = home();
        back(main);
        idle(1600);
        ShadowToast.reset();
        back(main);
        assertEquals(main.getString(R.string.gc), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theFeedbackMenuItemOpensFeedback() throws Exception {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.qp);
        ShadowActivity.IntentForResult feedback = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FeedbackActivity.class.getName(), feedback.intent.getComponent().getClassName());
        assertEquals(1, feedback.requestCode);
    }

    @Test
    public void notificationAndOneKeyBoostIntentsOpenTheirScreens() throws Exception {
        Intent appMgr = new Intent("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION").putExtra("NotiftId", 16);
        ActivityController<MainActivity> controller = start(appMgr);
        MainActivity main = controller.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppMgrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("selected_tab_index", -1));

        controller.newIntent(new Intent("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION").putExtra("NotiftId", 14));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("mem_pre"));

        controller.newIntent(new Intent("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION").putExtra("NotiftId", 12));
        assertEquals(JunkActivity.class.getName(), startedClass(main));

        controller.newIntent(new Intent("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION").putExtra("NotiftId", 17));
        assertNull(startedClass(main));

        controller.newIntent(new Intent("action_one_key_boost"));
        assertNull("no storage permission: dropped", startedClass(main));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.newIntent(new Intent("action_one_key_boost"));
        assertEquals(JunkActivity.class.getName(), startedClass(main));
    }

    @Test
    public void aStoredNewerVersionShowsTheUpdateDots() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("update", 0).edit()
                .putString("newVersion", "{\"innerVersion\":2}").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("mainPoint", 1).commit();
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fa).getVisibility());
        assertEquals(View.VISIBLE, menuRow(main, 6).findViewById(R.id.lo).getVisibility());
    }

    @Test
    public void aStoredVersionNotNewerHidesTheUpdateDots() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("update", 0).edit()
                .putString("newVersion", "{\"innerVersion\":1}").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("mainPoint", 1).commit();
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.fa).getVisibility());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).getInt("mainPoint", -1));
        assertEquals(View.GONE, menuRow(main, 6).findViewById(R.id.lo).getVisibility());
    }

    /** The drawer menu's row at position, laid out in a list tall enough for every row. */
    private static View menuRow(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.hl);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDrawerMenuItemsOpenWhatTheyName() throws Exception {
        MainActivity main = home();
        String version = "v" + RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(main.getPackageName(), 0).versionName + ".1";
        assertEquals(version, ((TextView) main.findViewById(R.id.je)).getText().toString());

        menuRow(main, 0).performClick();
        ShadowActivity.IntentForResult cpu = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CPUCheckActivity.class.getName(), cpu.intent.getComponent().getClassName());
        assertTrue(cpu.intent.hasExtra("cpu_temp"));
        assertEquals(2, cpu.requestCode & 0xffff);

        menuRow(main, 1).performClick();
        assertEquals(HistoryActivity.class.getName(), startedClass(main));

        menuRow(main, 2).performClick();
        ShadowActivity.IntentForResult feedback = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FeedbackActivity.class.getName(), feedback.intent.getComponent().getClassName());

        menuRow(main, 3).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        menuRow(main, 4).performClick();
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.facebook.katana", facebook.getDataString());

        menuRow(main, 5).performClick();
        assertEquals(SettingActivity.class.getName(), startedClass(main));

        menuRow(main, 6).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateProgressDialog);
        assertTrue(update.isShowing());
        update.dismiss();

        menuRow(main, 7).performClick();
        assertEquals(AboutActivity.class.getName(), startedClass(main));
    }
}
