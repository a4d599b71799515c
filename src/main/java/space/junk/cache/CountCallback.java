package space.junk.cache;

/**
 * Receives the number of queued results, per package when grouped by package (packageName null
 * otherwise).
 */
public interface CountCallback {

    void onCount(String packageName, int count);
}
