package space.junk.cache.query.data;

import java.util.Collection;

import space.junk.cache.CachePathItem;

/**
 * The query engine's data on one CacheQueryItem: the package name's digest (as sent to the rule
 * store) and the rules the store returned for it, until they are matched.
 */
public class QueryDigest {

    /** The digest in ByteCodec text form. */
    public String encodedDigest;

    /** The digest as the key of the local rule store. */
    public String digestKey;

    /** The results were already delivered and need no repair. */
    public boolean synced;

    /** The rules returned for the package, not yet matched. */
    public Collection<CachePathItem> cloudItems;
}
