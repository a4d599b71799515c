package space.junk.cache;

/**
 * One cache rule of a package and, once matched, the place it matched: a path (and for directory
 * rules the matched files).
 */
public class CachePathItem implements Cloneable {

    /** The matched path. */
    public String path;

    /** The files matched under path, for rules that match several files. */
    public String[] files;

    /** The rule's path expression ("root//regex" for pattern rules; encrypted for types 7 and 8). */
    public String pathExpr;

    /**
     * 1: a file; 2: files by pattern; 3, 7: a directory's files; 4, 8: directories by pattern
     * (7 and 8 encrypted); 5, 6: extra items without files.
     */
    public int pathType;

    /** Id of the rule. */
    public String signId;

    /** See ScanFlags. */
    public int scanFlags;

    /** See SignUtils. */
    public int testFlag;

    /** The rule matched something on this device. */
    public boolean matched;

    /** The path belongs to an APK file of the package. */
    public boolean apkMatched;

    /** Status of the rule's lookup; 3: confirmed by the cloud, 0: unknown. */
    public int queryStatus;

    /** As CacheQueryItem.cleanType. */
    public int cleanType;

    /** State of the locally stored copy of the rule; null when there is none. */
    public LocalState localState;

    public static class LocalState {
        public boolean modified;
        public boolean expired;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
