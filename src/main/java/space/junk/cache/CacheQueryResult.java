package space.junk.cache;

import java.util.List;

/**
 * What a cache query found for one package: the status of its rule lookup (0: none yet), the
 * matched cache paths and the extra (non-file) items.
 */
public class CacheQueryResult {

    public int status;

    public List<CachePathItem> pathItems;

    public List<CachePathItem> extraItems;
}
