package com.ralrobex.spaceplus.boost;

import android.app.ActivityManager;

import com.ralrobex.spaceplus.boost.adapter.ProcessListAdapter;
import com.ralrobex.spaceplus.boost.engine.callback.ScanCallback;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.data.ResultCacheManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.onekey.ProcessKiller;
import com.ralrobex.spaceplus.boost.process.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the memory boost rests on, and the engine calls other areas make. */
@RunWith(RobolectricTestRunner.class)
public class BoostRulesTest {

    static ProcessModel model(String pkg, long bytes, int category) {
        ProcessModel model = new ProcessModel(pkg);
        model.addMemory(bytes);
        model.setCategory(category);
        return model;
    }

    /** The scan other areas run (the junk screen's memory group) and the records it leaves. */
    @Test
    public void processScanGivesPoliciesToCallersAndKillingLeavesTheCachedResult() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        BoostTest.runApp(running, "com.example.maps", "Maps", false);
        BoostTest.runApp(running, "com.example.chat", "Chat", false);
        BoostTest.runApp(running, "com.example.music", "Music", false);
        running.add(new ActivityManager.RunningAppProcessInfo("vold", 1, new String[] {"vold"}));
        shadowOf(BoostTest.activityManager()).setProcesses(running);
        ProcessManager.getInstance().add("com.example.music", "Music");
        // the user unchecked Chat in an earlier boost
        ProcessModel chat = new ProcessModel("com.example.chat");
        ProcessManager.getInstance().updateChecked(chat, false);

        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new CpuCleanTask(RuntimeEnvironment.getApplication(), CpuCleanParams.createDefault()).start(new ScanCallback() {
            @Override
            public void onScanFinish(int type, Object provider) {
                result[0] = provider;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ProcessResultProvider provider = (ProcessResultProvider) result[0];
        List<ProcessModel> models = provider.getProcessList();
        // a process whose package is not installed is left out
        assertEquals(3, models.size());
        for (ProcessModel model : models) {
            assertTrue(model.getMemorySize() > 0);
            switch (model.getPackageName()) {
                case "com.example.maps":
                    assertTrue(model.isChecked());
                    assertEquals("Maps", model.getAppName());
                    break;
                case "com.example.chat":
                    assertFalse(model.isChecked());
                    assertEquals(ProcessManager.POLICY_UNCHECKED, model.getCategory());
                    break;
                default:
                    assertTrue(model.whiteListed);
                    assertFalse(model.isChecked());
            }
        }
        assertEquals(3, BoostPreferences.getInstance().getRunningAppCount());
        assertSame(provider, ResultCacheManager.getInstance().getResult(1));

        assertTrue(ProcessKiller.killProcess("com.example.maps"));
        assertEquals(2, provider.getProcessList().size());
        // this app is never stopped
        assertFalse(ProcessKiller.killProcess(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void boostListFiltersByPolicyAndCategory() {
        ProcessManager manager = ProcessManager.getInstance();
        manager.add("com.example.white", "White");
        ProcessModel white = model("com.example.white", 4096, ProcessManager.POLICY_DEFAULT);
        ProcessModel whiteButAbnormal = model("com.example.white", 4096, ProcessManager.POLICY_WHITELIST);
        whiteButAbnormal.forceClean = true;
        ProcessModel plain = model("com.example.plain", 4096, ProcessManager.POLICY_DEFAULT);
        ProcessModel empty = model("com.example.empty", 0, ProcessManager.POLICY_DEFAULT);
        ProcessModel hidden = model("com.example.hidden", 4096, ProcessManager.POLICY_DEFAULT);
        hidden.hidden = true;
        ProcessModel own = model(RuntimeEnvironment.getApplication().getPackageName(), 4096, ProcessManager.POLICY_DEFAULT);
        List<ProcessModel> shown = BoostActivity.filterProcessList(new ProcessResultProvider(
                Arrays.asList(white, whiteButAbnormal, plain, empty, hidden, own)));
        assertEquals(Arrays.asList(whiteButAbnormal, plain), shown);
        assertTrue(BoostActivity.filterProcessList(null).isEmpty());

        // this app is always kept; a whitelisted app leaves the whitelist as a default app
        assertEquals(ProcessManager.POLICY_KEEP, manager.getProcessType(RuntimeEnvironment.getApplication().getPackageName()));
        manager.remove("com.example.white", "White");
        assertEquals(ProcessManager.POLICY_DEFAULT, manager.getProcessType("com.example.white"));
        // a user's choice is stored, a whitelisted app's is not
        assertEquals(ProcessManager.POLICY_CHECKED, manager.updateChecked(plain, true));
        manager.add("com.example.plain", "Plain");
        assertEquals(ProcessManager.POLICY_DEFAULT, manager.updateChecked(plain, false));
        assertEquals(ProcessManager.POLICY_WHITELIST, manager.getProcessType("com.example.plain"));
    }

    @Test
    public void cooldownIsFiveMinutesAfterAFullBoostAndTwoAfterAPartialOne() {
        long now = System.currentTimeMillis() + 3_600_000L;
        BoostStateManager.setAllChecked(true);
        assertTrue(BoostStateManager.isWithinCooldown(now - 4 * 60_000L, now));
        assertFalse(BoostStateManager.isWithinCooldown(now - 5 * 60_000L, now));
        BoostStateManager.setAllChecked(false);
        assertTrue(BoostStateManager.isWithinCooldown(now - 60_000L, now));
        assertFalse(BoostStateManager.isWithinCooldown(now - 3 * 60_000L, now));
        // never boosted, or a clock set back
        assertFalse(BoostStateManager.isWithinCooldown(0, now));
        assertFalse(BoostStateManager.isWithinCooldown(now + 60_000L, now));
    }

    @Test
    public void checkedSizesSumTheCheckedRows() {
        ProcessListAdapter adapter = new ProcessListAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, adapter.getSelectedMemory());
        assertNull(adapter.getSelectedProcesses());
        ProcessModel a = model("a", 10, 0);
        ProcessModel b = model("b", 20, 0);
        ProcessModel c = model("c", 40, 0);
        a.setChecked(true);
        b.setChecked(true);
        adapter.setProcesses(new ArrayList<>(Arrays.asList(a, b, c)));
        assertEquals(30, adapter.getSelectedMemory());
        assertEquals(70, adapter.getTotalMemory());
        assertEquals(Arrays.asList(a, b), adapter.getSelectedProcesses());
        assertEquals(10, adapter.getMemoryOf(Arrays.asList("a", "c"), true));
        assertEquals(30, adapter.getMemoryOf(Arrays.asList("a"), false));
        assertEquals(0, adapter.getMemoryOf(null, true));
    }
}
