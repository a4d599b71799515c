package com.ralrobex.spaceplus.boost;

import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.IAccessibilityInteractionConnectionCallback;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The accessibility service that force-stops apps for the super boost. */
@RunWith(RobolectricTestRunner.class)
public class SuperBoostTest {

    static List<String> boostBroadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (SpecialBoostManager.ACTION.equals(intent.getAction())) {
                String pkg = intent.getStringExtra("force_stop_package");
                sent.add(intent.getStringExtra("action") + (pkg != null ? " " + pkg + " " + intent.getIntExtra("progress", 0)
                        + "/" + intent.getIntExtra("total", 0) : ""));
            }
        }
        return sent;
    }

    static final int CONNECTION = 7;
    static final int WINDOW = 3;
    static int nextViewId = 1;

    /** A node of a screen the test lays out, as the system hands it to the service. */
    static AccessibilityNodeInfo node(String className, String text, String viewId, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(className);
        node.setText(text);
        node.setViewIdResourceName(viewId);
        node.setEnabled(enabled);
        node.setSourceNodeId(AccessibilityNodeInfo.makeNodeId(nextViewId++, AccessibilityNodeInfo.UNDEFINED_ITEM_ID), WINDOW);
        return node;
    }

    /**
     * The system side of the accessibility connection: answers the service's searches in the node
     * tree of the window on screen, by text (case-insensitive, as the platform does) or by view id.
     */
    static List<AccessibilityNodeInfo> screen = new ArrayList<>();

    static void connectScreen() {
        IAccessibilityServiceConnection connection = (IAccessibilityServiceConnection) Proxy.newProxyInstance(
                SuperBoostTest.class.getClassLoader(), new Class<?>[] {IAccessibilityServiceConnection.class},
                (proxy, method, args) -> {
                    boolean byText = method.getName().equals("findAccessibilityNodeInfosByText");
                    if (byText || method.getName().equals("findAccessibilityNodeInfosByViewId")) {
                        List<AccessibilityNodeInfo> found = new ArrayList<>();
                        for (AccessibilityNodeInfo node : screen) {
                            String key = (String) args[2];
                            if (byText ? node.getText() != null && node.getText().toString().toLowerCase().contains(key.toLowerCase())
                                    : key.equals(node.getViewIdResourceName())) {
                                found.add(node);
                            }
                        }
                        ((IAccessibilityInteractionConnectionCallback) args[4]).setFindAccessibilityNodeInfosResult(found, (Integer) args[3]);
                        return new String[] {"com.android.settings"};
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == long.class ? 0L : null;
                });
        AccessibilityInteractionClient.addConnection(CONNECTION, connection, false);
    }

    /** The event the system sends when a window of the settings app comes up, its root holding the nodes. */
    static void showWindow(MonitorAccessibilityService service, String className, AccessibilityNodeInfo... nodes) {
        showWindow(service, "com.android.settings", className, nodes);
    }

    static void showWindow(MonitorAccessibilityService service, String pkg, String className, AccessibilityNodeInfo... nodes) {
        screen = Arrays.asList(nodes);
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", null, null, true);
        root.setConnectionId(CONNECTION);
        root.setSealed(true);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        event.setSealed(true);
        service.onAccessibilityEvent(event);
    }

    /** The settings app, with its "Force stop" label, as the device has it. */
    static void installSettingsApp() {
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new ApplicationInfo();
        settings.applicationInfo.packageName = "com.android.settings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(settings);
        Resources own = RuntimeEnvironment.getApplication().getResources();
        ShadowPackageManager.resources.put("com.android.settings", new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "force_stop".equals(name) && "string".equals(defType) ? 0x7f990001 : 0;
            }

            @Override
            public String getString(int id) {
                return id == 0x7f990001 ? "Force stop" : super.getString(id);
            }
        });
    }

    static MonitorAccessibilityService startForceStop(String... packages) {
        if (packages.length > 0) {
            AccessibilityChecker.startForceStop("force_stop", new ArrayList<>(Arrays.asList(packages)), false);
        }
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!MonitorAccessibilityService.class.getName().equals(command.getComponent().getClassName())) {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return Robolectric.buildService(MonitorAccessibilityService.class, command).create().startCommand(0, 1).get();
    }

    /** On the app's details page the service presses "Force stop", confirms the dialog, and ends when the button greys out. */
    @Test
    public void serviceClicksForceStopConfirmsAndFinishes() throws Exception {
        installSettingsApp();
        connectScreen();
        MonitorAccessibilityService service = startForceStop("com.example.maps");
        BoostTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        AccessibilityNodeInfo forceStop = node("android.widget.Button", "FORCE STOP", "com.android.settings:id/force_stop_button", true);
        showWindow(service, "com.android.settings.applications.InstalledAppDetailsTop",
                node("android.widget.TextView", "Maps", null, true), forceStop);
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());

        AccessibilityNodeInfo ok = node("android.widget.Button", "OK", "android:id/button1", true);
        showWindow(service, "android.app.AlertDialog", node("android.widget.TextView", "Force stop?", null, true), ok);
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());

        showWindow(service, "com.android.settings.applications.InstalledAppDetailsTop",
                node("android.widget.Button", "Force stop", null, false));
        assertEquals(Arrays.asList("one com.example.maps 1/1", "finish"), boostBroadcasts());
    }

    /**
     * Each app's details page is opened in turn; with no settings screen answering, each app gets
     * about two seconds before the service moves on, and the session ends as an abnormal finish.
     */
    @Test
    public void serviceOpensEachDetailsPageAndMovesOnAfterThePerAppTimeout() throws Exception {
        startForceStop("com.example.maps", "com.example.chat");

        BoostTest.waitFor(() -> boostBroadcasts().contains("abnormal_finish"));
        assertEquals(Arrays.asList("one com.example.maps 1/2", "one com.example.chat 2/2", "abnormal_finish"), boostBroadcasts());
        List<String> opened = new ArrayList<>();
        Intent page;
        while ((page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
            opened.add(page.getData().getSchemeSpecificPart());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")), new java.util.HashSet<>(opened));
    }

    /** Uninstall mode (app manager, junk): the installer's dialog naming the app is confirmed; the home screen coming back ends it. */
    @Test
    public void uninstallModeConfirmsTheInstallerDialog() throws Exception {
        connectScreen();
        BoostTest.runApp(null, "com.example.maps", "Maps", false);
        AccessibilityChecker.setTargetPackages(new ArrayList<>(Arrays.asList("com.example.maps")));
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!MonitorAccessibilityService.class.getName().equals(command.getComponent().getClassName())) {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        MonitorAccessibilityService service = Robolectric.buildService(MonitorAccessibilityService.class, command).create().startCommand(0, 1).get();

        AccessibilityNodeInfo ok = node("android.widget.Button", "OK", "android:id/button1", true);
        showWindow(service, "com.google.android.packageinstaller", "android.app.AlertDialog",
                node("android.widget.TextView", "Do you want to uninstall Maps?", null, true), ok);
        BoostTest.waitFor(() -> shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.maps");
        // the service skips a window that comes within REPORT_INTERVAL (100 ms) of the click it made
        shadowOf(ReflectionHelpers.<Looper>getField(service, "looper")).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        showWindow(service, "com.android.launcher3", "com.android.launcher3.Launcher", node("android.widget.TextView", "Chat", null, true));
        BoostTest.waitFor(() -> {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("action_correct_uninstall".equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The boost screen's menu switches the super boost on (the service is enabled in the system);
     * the boost button then has the service stop each checked app on its details page, the overlay
     * counts them and the boost screen comes back with the stopped apps gone.
     */
    @Test
    public void superBoostFromTheBoostScreenForceStopsTheCheckedApps() throws Exception {
        installSettingsApp();
        connectScreen();
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + MonitorAccessibilityService.class.getName());
        BoostActivity boost = BoostTest.openBoostFromHome();
        shadowOf(boost).clickMenuItem(R.id.boost_menu_super);
        assertEquals(3, BoostPreferences.getInstance().getSuperAccelerateState());

        boost.findViewById(R.id.boost_fab).performClick();
        MonitorAccessibilityService service = startForceStop();
        for (int i = 0; i < 2; i++) {
            showWindow(service, "com.android.settings.applications.InstalledAppDetailsTop", node("android.widget.Button", "Force stop", null, true));
            showWindow(service, "com.android.settings.applications.InstalledAppDetailsTop", node("android.widget.Button", "Force stop", null, false));
        }
        final Intent[] back = new Intent[1];
        BoostTest.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "finish".equals(next.getStringExtra("category"))) {
                back[0] = next;
            }
            return back[0] != null;
        });
        assertEquals(new java.util.HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")),
                new java.util.HashSet<>(back[0].getStringArrayListExtra("stoped_pkgname_list")));
        Instrumentation instrumentation = ReflectionHelpers.getField(boost, "mInstrumentation");
        instrumentation.callActivityOnNewIntent(boost, back[0]);
        assertEquals(java.util.Collections.emptyList(), BoostTest.rowNames(boost.findViewById(R.id.boost_list)));
    }
}
