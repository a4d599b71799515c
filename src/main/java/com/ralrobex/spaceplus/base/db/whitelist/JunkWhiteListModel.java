package com.ralrobex.spaceplus.base.db.whitelist;

/**
 * A whitelisted path: an app's junk (cache or leftover) folder. id is the junk row's id.
 */
public class JunkWhiteListModel extends WhiteListBean {
    public int id;

    public void setPath(String path) {
        setKey(path);
    }

    public String getPath() {
        return getKey();
    }
}
