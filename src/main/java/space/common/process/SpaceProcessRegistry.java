package space.common.process;

import android.util.Log;

/**
 * Knows which of the app's processes this is. The app runs its UI in the main process and its
 * background service in the process named &lt;package&gt;{@value #SERVICE_PROCESS_SUFFIX}; the
 * application sets the name when it starts.
 */
public final class SpaceProcessRegistry {

    private static final String TAG = "SpaceProcessRegistry";

    /** Suffix of the background service's process name. */
    public static final String SERVICE_PROCESS_SUFFIX = ":service";

    private static volatile String processName;

    private SpaceProcessRegistry() {
    }

    public static void setProcessName(String name) {
        processName = name;
    }

    public static boolean isServiceProcess() {
        String name = processName;
        return name != null && name.endsWith(SERVICE_PROCESS_SUFFIX);
    }

    /**
     * Logs a warning when called before the process name is known or outside the service process:
     * the shared junk-size state is meant to be kept by the service process.
     */
    public static void checkProcess() {
        if (processName == null) {
            Log.w(TAG, "process name not set yet");
        } else if (!isServiceProcess() && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "called in process " + processName + ", not in the service process");
        }
    }
}
