package com.ralrobex.spaceplus.base.db.whitelist;

/**
 * An entry the user keeps out of junk cleaning: its key (a path, or "prefix:path" for list
 * entries), the name shown, and the junk category it came from.
 */
public class WhiteListBean {
    private String key;
    private String name;
    public int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
