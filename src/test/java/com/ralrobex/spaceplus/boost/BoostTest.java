package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.boost.adapter.WhiteListAddItem;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The memory boost screen, reached from the home screen's Boost entry. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    /**
     * Installs a user app and reports one running process of it. The process's pid is this JVM's,
     * so the device's /proc gives it a resident size.
     */
    static void runApp(List<ActivityManager.RunningAppProcessInfo> running, String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (running != null) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg,
                    (int) ProcessHandle.current().pid(), new String[] {pkg});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            running.add(process);
        }
    }

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Runs the main looper until the condition holds; the scan and the clean run on their own threads. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.call());
    }

    static List<String> rowNames(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.ko);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ko);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Three running user apps, one of them whitelisted; the boost screen opened from the home screen's Boost entry. */
    static BoostActivity openBoostFromHome() throws Exception {
        return openBoostFromHome(new ArrayList<>());
    }

    static BoostActivity openBoostFromHome(List<ActivityManager.RunningAppProcessInfo> running) throws Exception {
        runApp(running, "com.example.maps", "Maps", false);
        runApp(running, "com.example.chat", "Chat", false);
        runApp(running, "com.example.music", "Music", false);
        shadowOf(activityManager()).setProcesses(running);
        ProcessManager.getInstance().add("com.example.music", "Music");

        Activity home = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 2);
        home.findViewById(R.id.jb).performClick();
        Activity boost = AppStart.follow(home, 2);
        assertTrue(boost.getClass().getName(), boost instanceof BoostActivity);
        final BoostActivity screen = (BoostActivity) boost;
        waitFor(() -> screen.mAdapter.getProcesses() != null);
        AppStart.follow(screen, 2);
        return screen;
    }

    @Test
    public void boostListsRunningAppsButTheWhitelistedAndStopsTheChecked() throws Exception {
        BoostActivity screen = openBoostFromHome();
        RecyclerView list = screen.findViewById(R.id.boost_list);
        List<String> names = rowNames(list);
        Collections.sort(names);
        assertEquals(Arrays.asList("Chat", "Maps"), names);
        // the gauge shows the memory figure the home screen passed (2.5 of 4 GB in use)
        assertEquals("62%", ((TextView) screen.findViewById(R.id.boost_percent)).getText().toString());
        Button button = screen.findViewById(R.id.boost_fab);
        assertTrue(button.isEnabled());

        // unchecking Chat leaves Maps's size on the button
        ((CheckBox) row(list, "Chat").findViewById(R.id.c_)).performClick();
        long maps = 0;
        for (ProcessModel model : screen.mAdapter.getProcesses()) {
            if (model.getPackageName().equals("com.example.maps")) {
                maps = model.getMemorySize();
            }
        }
        assertEquals(maps, screen.mCheckedSize);
        assertTrue(button.getText().toString(), button.getText().toString().contains(SizeFormatter.formatSize(maps)));

        button.performClick();
        waitFor(() -> "com.example.maps".equals(shadowOf(activityManager()).getBackgroundPackage())
                && rowNames(list).size() == 1);
        assertEquals(Arrays.asList("Chat"), rowNames(list));
        assertTrue(BoostPreferences.getInstance().getLastCleanTime() > 0);
        assertEquals(screen.getString(R.string.boost_freed, SizeFormatter.formatSize(maps)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowDialogWhitelistsStopsThroughSettingsAndCleans() throws Exception {
        BoostActivity screen = openBoostFromHome();
        RecyclerView list = screen.findViewById(R.id.boost_list);

        row(list, "Maps").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ie).performClick();
        assertEquals(Arrays.asList("Chat"), rowNames(list));
        assertEquals(ProcessManager.POLICY_WHITELIST, ProcessManager.getInstance().getProcessType("com.example.maps"));

        row(list, "Chat").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.process_detail_secondary_action).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.chat", details.getDataString());

        row(list, "Chat").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hh).performClick();
        assertEquals("com.example.chat", shadowOf(activityManager()).getBackgroundPackage());
        assertEquals(Collections.emptyList(), rowNames(list));
    }

    static int indexOf(android.widget.Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String label = item instanceof ProcessModel ? ((ProcessModel) item).getAppName() : ((WhiteListAddItem) item).appName;
            if (name.equals(label)) {
                return i;
            }
        }
        return -1;
    }

    static void pressRowButton(android.widget.BaseAdapter adapter, ViewGroup parent, String name) {
        adapter.getView(indexOf(adapter, name), null, parent).findViewById(R.id.boost_row_button).performClick();
    }

    @Test
    public void whitelistScreensRemoveAndAddAppsAndTheScanFollows() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        runApp(running, "com.android.phone", "Phone", true);
        runApp(null, "com.example.notes", "Notes", false);
        BoostActivity boost = openBoostFromHome(running);

        shadowOf(boost).clickMenuItem(R.id.boost_menu_white);
        Intent pwlIntent = shadowOf(boost).peekNextStartedActivityForResult().intent;
        final PWLActivity pwl = (PWLActivity) AppStart.follow(boost, 1);
        waitFor(() -> pwl.adapter != null);
        // whitelisted apps first, then the other running user apps (the system app is left out)
        assertEquals(0, indexOf(pwl.adapter, "Music"));
        assertEquals(3, pwl.adapter.getCount());
        assertEquals(-1, indexOf(pwl.adapter, "Phone"));

        pressRowButton(pwl.adapter, new FrameLayout(pwl), "Music");
        assertEquals(ProcessManager.POLICY_DEFAULT, ProcessManager.getInstance().getProcessType("com.example.music"));
        pwl.closeTopFragment();
        assertEquals(2, shadowOf(pwl).getResultCode());

        // back on the boost screen the next scan lists Music again
        shadowOf(boost).receiveResult(pwlIntent, 2, null);
        Instrumentation instrumentation = ReflectionHelpers.getField(boost, "mInstrumentation");
        instrumentation.callActivityOnPause(boost);
        instrumentation.callActivityOnResume(boost);
        waitFor(() -> rowNames(boost.findViewById(R.id.boost_list)).contains("Music"));

        // the add screen: running user apps, running system apps, then the rest
        pwl.onOptionsItemSelected(shadowOf(pwl).getOptionsMenu().findItem(R.id.qn));
        Intent addIntent = shadowOf(pwl).peekNextStartedActivityForResult().intent;
        final BoostAddWhiteListActivity add = (BoostAddWhiteListActivity) AppStart.follow(pwl, 1);
        waitFor(() -> !add.dataList.isEmpty());
        List<String> apps = new ArrayList<>();
        for (WhiteListAddItem item : add.dataList) {
            apps.add(item.appName);
        }
        assertEquals(Arrays.asList("Phone", "Notes"), apps.subList(apps.size() - 2, apps.size()));
        assertEquals(new java.util.HashSet<>(Arrays.asList("Maps", "Chat", "Music")), new java.util.HashSet<>(apps.subList(0, 3)));
        pressRowButton(add.adapter, add.listView, "Chat");
        assertEquals(ProcessManager.POLICY_WHITELIST, ProcessManager.getInstance().getProcessType("com.example.chat"));
        add.closeTopFragment();
        assertEquals(2, shadowOf(add).getResultCode());

        // back on the whitelist screen as Android returns to it: the result comes after onStart, before onResume
        Object before = pwl.adapter;
        Instrumentation pwlInstrumentation = ReflectionHelpers.getField(pwl, "mInstrumentation");
        pwlInstrumentation.callActivityOnPause(pwl);
        pwlInstrumentation.callActivityOnStop(pwl);
        pwlInstrumentation.callActivityOnRestart(pwl);
        pwlInstrumentation.callActivityOnStart(pwl);
        shadowOf(pwl).receiveResult(addIntent, 2, null);
        pwlInstrumentation.callActivityOnResume(pwl);
        waitFor(() -> pwl.adapter != before && indexOf(pwl.adapter, "Chat") == 0);
    }
}
