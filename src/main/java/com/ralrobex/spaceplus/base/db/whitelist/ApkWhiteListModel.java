package com.ralrobex.spaceplus.base.db.whitelist;

/**
 * A whitelisted path: an APK file. id is the junk row's id.
 */
public class ApkWhiteListModel extends WhiteListBean {
    public int id;

    public void setPath(String path) {
        setKey(path);
    }

    public String getPath() {
        return getKey();
    }
}
