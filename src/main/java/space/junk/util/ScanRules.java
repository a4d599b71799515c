package space.junk.util;

import space.junk.cache.CachePathItem;

/**
 * Which cache rules a scan may use.
 */
public final class ScanRules {

    /** The request type that never cleans APK files (the APK check drops them). */
    private static final int TYPE_NO_APK = 2;

    private ScanRules() {
    }

    /**
     * A rule is usable when its path type is one the matcher knows (1 to 8) and its clean type is
     * known; requests of type 2 never take APK files.
     */
    public static boolean isAllowed(int requestType, CachePathItem item) {
        if (item == null || item.pathType < 1 || item.pathType > 8 || item.cleanType == 0) {
            return false;
        }
        if (requestType == TYPE_NO_APK) {
            String path = item.path != null ? item.path : item.pathExpr;
            if (path != null && path.toLowerCase(java.util.Locale.US).endsWith(".apk")) {
                return false;
            }
        }
        return true;
    }
}
