package space.cloud.query;

import java.util.Collection;

/**
 * One leftover entry of the cloud data: a path (relative to external storage) and what is known
 * about it.
 */
public class QueryItem {

    /** The path relative to the storage root. */
    public String path;

    /** True when the path exists on this device. */
    public boolean matched;

    public Detail detail;

    public static class Detail {
        public Info info;
    }

    public static class Info {
        /** The app the path belongs to, if known. */
        public NameInfo nameInfo;
        /** 1: remove without alert; 2: remove with an alert (user data). */
        public int alertFlag;
        /** Kind of content (the "cc_r" cloud filter works on it). */
        public int contentType;
        /** Half-MD5 values of the package names that use the path. */
        public Collection<Long> packageHashes;
        /** Regular expressions of package names that use the path. */
        public Collection<String> packagePatterns;
    }

    public static class NameInfo {
        public String name;
    }
}
