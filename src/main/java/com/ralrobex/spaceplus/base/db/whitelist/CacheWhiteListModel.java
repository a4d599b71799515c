package com.ralrobex.spaceplus.base.db.whitelist;

/**
 * A whitelisted path: a cache folder the cache rules found (by its scan path). id is the junk row's id.
 */
public class CacheWhiteListModel extends WhiteListBean {
    public int id;

    public void setPath(String path) {
        setKey(path);
    }

    public String getPath() {
        return getKey();
    }
}
