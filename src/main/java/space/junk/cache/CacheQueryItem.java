package space.junk.cache;

/**
 * One package's cache query as it goes through lookup (local store or cloud) and matching.
 */
public class CacheQueryItem {

    public CacheScanRequest request;

    /** Language of the descriptions asked for. */
    public String language;

    public CacheQueryResult result;

    /** Data of the query engine attached to the item (its QueryDigest). */
    public Object extra;

    /** 0 when the lookup succeeded. */
    public int errorCode;

    /** 1: clean without notice, 2: clean with care, 3: advice only; 0: unknown. */
    public int cleanType;

    /** The answer came from the local store. */
    public boolean cached;

    /** The local answer is missing or stale, the cloud must be asked. */
    public boolean needCloud;

    /** Only a deep (full) scan matches this item. */
    public boolean deepScan;
}
