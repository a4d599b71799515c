/*
 * Reuses objects for a subclass: getObj takes the oldest stored one or builds one with createObj,
 * and recycle stores one back, each under the pool's lock.
 */
package com.ralrobex.spaceplus.junk.view;

import java.util.ArrayList;
import java.util.List;

/** 缓存池 */
public abstract class ObjectCachePool<Item> {

    List<Item> objs;
    boolean mReleased = false;

    public ObjectCachePool(int capacity) {
        objs = new ArrayList<Item>(capacity);
    }

    public synchronized Item getObj() {
        if (mReleased) {
            return null;
        }
        Item obj = null;
        if (!objs.isEmpty()) {
            obj = objs.remove(0);
        } else {
            obj = createObj();
        }
        return obj;
    }

    abstract Item createObj();

    public synchronized void recycle(Item obj) {
        if (mReleased) {
            return;
        }
        objs.add(obj);
    }

    public synchronized void release() {
        // Permanent: afterwards getObj returns null and recycle drops its argument.
        mReleased = true;
        objs.clear();
    }
}
