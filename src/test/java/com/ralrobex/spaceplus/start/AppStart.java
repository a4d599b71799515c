package com.ralrobex.spaceplus.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.notify.AppConfig;
import com.ralrobex.spaceplus.junk.cache.query.store.CacheQueryStore;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the replacement server (stubs/server) on the port of the app's server
 * setting, then runs the app as Android would, from the manifest. Robolectric creates the
 * manifest's Application first, then this starts the launcher activity (or the one named by -Dstart.activity,
 * as `am start` would), lets the main looper run so the app goes on by itself, follows each activity the app
 * starts, prints the activity in front with the texts it shows, and writes a PNG of the screen under target/.
 * It is not a test: surefire runs it only in the `start` profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static final long RUN_SECONDS = Long.getLong("start.seconds", 8);

    @Test
    public void start() throws Exception {
        ReplacementServer cloud = ReplacementServer.start(new URL(BuildInfo.getServerBaseUrl()).getPort(),
                new File("stubs/server-data"));
        try {
            // the device is on Wi-Fi, and the services the app starts run, as on a phone
            network(ConnectivityManager.TYPE_WIFI);
            hostServices = true;
            Activity front = run(firstIntent(), RUN_SECONDS);
            System.out.println("== activity in front: " + front.getClass().getName());
            for (String text : texts(front.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            File png = screenshot(front, new File("target/start-" + front.getClass().getSimpleName() + ".png"));
            System.out.println("== screen: " + png.getAbsolutePath());
            System.out.println("== junk-rule database: version '" + AppConfig.getInstance().getVersion("cache_rule") + "', "
                    + RuntimeEnvironment.getApplication().getDatabasePath(CacheQueryStore.RULE_DB).length() + " bytes");
        } finally {
            cloud.stop();
        }
    }

    /** The launcher activity from the manifest, or the activity named by -Dstart.activity. */
    public static Intent firstIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        return new Intent().setComponent(new ComponentName(pkg, name));
    }

    /**
     * The device the app runs on: storage with room on it and memory in use (Robolectric reports none), and the manifest's
     * services bound as Android binds them (Robolectric hands a bound connection no binder of its own).
     */
    public static void prepareDevice() throws Exception {
        for (File dir : new File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 8 * 1024 * 1024, 3 * 1024 * 1024, 3 * 1024 * 1024);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        memory.threshold = 1L << 28;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            if (service.permission != null) {
                continue; // bound by the system only (the accessibility service)
            }
            ComponentName name = new ComponentName(service.packageName, service.name);
            Service created = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class)).create().get();
            IBinder binder = created.onBind(new Intent().setComponent(name));
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        }
    }

    /** The device's active network: connected, of the given ConnectivityManager type, or none when type < 0. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the intent's activity and lets the app run, following the activities it starts; returns the front one. */
    public static Activity run(Intent intent, long seconds) throws Exception {
        prepareDevice();
        return follow(launch(intent), seconds);
    }

    /** Lets the app run on from the front activity, following the activities it starts; returns the front one. */
    public static Activity follow(Activity front, long seconds) throws Exception {
        for (long i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (hostServices) {
                startServices();
                Thread.sleep(10); // the app's background threads work in real time
            }
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("== started: " + next.getComponent().getClassName());
                front = launch(next);
            }
        }
        return front;
    }

    /** Set by the start command: the services the app starts are started, as Android starts them. */
    static boolean hostServices;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private static void startServices() throws ClassNotFoundException {
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                services.put(name, service);
            }
            System.out.println("== service started: " + name);
            service.withIntent(next).startCommand(0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().windowFocusChanged(true).get();
    }

    /** The texts of the visible TextViews (buttons included), in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The view drawn as the screen shows it (480 x 800 while it has no size yet). */
    public static Bitmap draw(View root) {
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
