package space.junk.cache;

import java.util.Collection;

/**
 * Receiver of a cache query's results.
 */
public interface QueryCallback {

    void onQueryStarted(int queryId);

    /**
     * A batch of results (CacheQueryItem) of query queryId; isLast marks the final batch.
     */
    void onQueryResult(int queryId, Collection<?> items, boolean isLast);

    /** The receiver no longer wants results. */
    boolean isCancelled();
}
