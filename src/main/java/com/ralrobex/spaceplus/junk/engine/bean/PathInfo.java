package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * A single cache path found by the root cache scan.
 */
public class PathInfo extends BaseJunkBean {
    private String path;

    public PathInfo() {
        super(EM_JUNK_DATA_TYPE.ROOTCACHE);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        setTitle(path);
    }
}
