package space.junk.cache;

import java.util.Collection;

/**
 * The app-cache query engine: finds the cache paths of installed packages from the cache rules.
 */
public interface CacheQueryService {

    /** Starts the service; fullScan also matches deep-scan rules. */
    boolean start(boolean fullScan);

    void stop();

    boolean setLanguage(String language);

    /** The storage roots the rules are matched under. */
    boolean setPaths(String[] paths);

    /**
     * Queries the cache of each request; results go to callback (at once when sync).
     */
    boolean scan(Collection<CacheScanRequest> requests, QueryCallback callback, boolean sync, boolean dryrun);

    /** Number of queued results, reported to callback. */
    int count(long filterId, boolean groupByPackage, CountCallback callback);

    void onUpdate(UpdateEvent event);
}
