package space.junk.cache;

import java.util.ArrayList;

/**
 * Knows the APK files on the device, by package.
 */
public interface ApkInfoProvider {

    /** Paths of the APK files of packageName; null or empty when none. */
    ArrayList<String> getApkPaths(String packageName);
}
