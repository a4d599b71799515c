package space.junk.cache;

/**
 * Bits of CachePathItem.scanFlags.
 */
public final class ScanFlags {

    /** Match the rule's pattern by walking the directory tree (instead of the path scanner). */
    public static final int FILE_WALKER = 0x01;

    private ScanFlags() {
    }

    public static boolean useFileWalker(int scanFlags) {
        return (scanFlags & FILE_WALKER) != 0;
    }
}
