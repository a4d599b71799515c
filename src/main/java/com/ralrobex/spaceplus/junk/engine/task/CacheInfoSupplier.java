package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;

/**
 * Hands out the system cache items of a clean, one at a time; null when none is left.
 */
public interface CacheInfoSupplier {
    JunkItem nextCacheInfo();
}
