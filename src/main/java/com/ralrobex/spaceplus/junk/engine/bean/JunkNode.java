package com.ralrobex.spaceplus.junk.engine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One bean queued for cleaning, with the paths to delete and its position in its group.
 */
public class JunkNode {
    private final List<String> pathList;
    private final BaseJunkBean bean;
    private int index;
    private boolean ignored;

    public JunkNode(List<String> pathList, BaseJunkBean bean) {
        this.pathList = pathList == null ? new ArrayList<String>() : pathList;
        this.bean = bean;
    }

    public JunkNode(List<String> pathList, BaseJunkBean bean, int index) {
        this(pathList, bean);
        this.index = index;
    }

    public BaseJunkBean getBean() {
        return bean;
    }

    public int getIndex() {
        return index;
    }

    public List<String> getPathList() {
        return pathList;
    }

    /**
     * A node is ignored when its bean was unchecked after it was queued.
     */
    public boolean isIgnored() {
        return ignored || (bean != null && !bean.isChecked() && !bean.isMarkedForClean());
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }
}
