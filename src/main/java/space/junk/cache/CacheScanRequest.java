package space.junk.cache;

/**
 * A request to find the cache of one installed package.
 */
public class CacheScanRequest {

    public String packageName;

    /** Kind of scan that asks (the rules of ScanRules and the APK check depend on it). */
    public int type;
}
