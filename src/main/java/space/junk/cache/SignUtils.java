package space.junk.cache;

/**
 * Rules marked as under test (CachePathItem.testFlag bit 0) are matched to measure them, but their
 * matches are never offered for cleaning.
 */
public final class SignUtils {

    public static final int TEST_SIGN = 0x01;

    private SignUtils() {
    }

    public static boolean isTestSign(int testFlag) {
        return (testFlag & TEST_SIGN) != 0;
    }
}
