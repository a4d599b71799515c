package server;

import android.os.Looper;

import com.ralrobex.spaceplus.base.notify.AppConfig;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.RecommendPrefs;
import com.ralrobex.spaceplus.setting.update.UpdatePreferences;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' replacement server: the data of stubs/server-data copied into a folder of the test (which the test may
 * change), a store of its own, on the port of the app's server setting (a free port when another run holds that one).
 * Tests stop it in @After.
 */
public final class TestServer {
    /** The Java property that overrides the app's server setting (BuildInfo.getServerBaseUrl). */
    private static final String BASE_URL_PROPERTY = "server.base.url";
    public final ReplacementServer server;
    public final File data;

    private TestServer(File dir) throws IOException {
        data = new File(dir, "data");
        Path source = new File("stubs/server-data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path target = data.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        ReplacementServer started;
        try {
            started = ReplacementServer.start(new URL(BuildInfo.getServerBaseUrl()).getPort(), data, new File(dir, "store"));
        } catch (BindException e) {
            // the setting's port is taken (another run on this machine): a free one, named by the setting's override
            int port = freePort();
            started = ReplacementServer.start(port, data, new File(dir, "store"));
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        }
        server = started;
    }

    private static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /**
     * The server can't be reached: the app's setting names a free port that nothing listens on, until stop. (Stopping
     * the server instead would free the setting's port for a server of the other test fork.)
     */
    public void unreachable() throws IOException {
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + freePort() + "/");
    }

    public static TestServer start(File dir) throws IOException {
        return new TestServer(dir);
    }

    /** Replaces (or adds) a data file of the server. */
    public void putData(String relative, String text) throws IOException {
        File file = new File(data, relative);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Stops the server, and makes the app forget what its singletons took from it (they outlive a Robolectric test). */
    public void stop() {
        server.stop();
        System.clearProperty(BASE_URL_PROPERTY);
        try {
            Field cached = RecommendManager.class.getDeclaredField("cachedList");
            cached.setAccessible(true);
            cached.set(RecommendManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RecommendPrefs.getInstance().getPreferences().edit().clear().commit();
        UpdatePreferences.getInstance().getPreferences().edit().clear().commit();
        CloudControlPrefs.getInstance().getPreferences().edit().remove("cloud_common_control_display")
                .remove("cloud_common_control_noticebar").remove("cloud_common_control_popwindow")
                .remove("cloud_common_control_wording").remove("cloud_common_control_load_lang").remove("last_load_time").commit();
        CloudControlPrefs.getInstance().noticeBar = null;
        AppConfig.getInstance().setVersion("cache_rule", "");
    }

    /**
     * Lets the app's background pool finish its work and the main looper run what was posted to it, in turn. A task a
     * pool thread has just taken from the queue is not counted active yet, so every pool thread must also be waiting.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CommonInfo.getExecutor();
        await(() -> pool.getQueue().isEmpty() && pool.getActiveCount() == 0 && poolThreadsWait()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean poolThreadsWait() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("common-pool-") && thread.getState() == Thread.State.RUNNABLE) {
                return false;
            }
        }
        return true;
    }

    /** Timed out: what the app's background threads are busy with. */
    private static String busyThreads() {
        StringBuilder out = new StringBuilder("timed out");
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey().getName().startsWith("common-")) {
                out.append("\n").append(entry.getKey().getName());
                for (int i = 0; i < Math.min(12, entry.getValue().length); i++) {
                    out.append("\n    at ").append(entry.getValue()[i]);
                }
            }
        }
        return out.toString();
    }

    /** Runs the main looper until done holds (the app's background work posts its results there), at most 30 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue(busyThreads(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
