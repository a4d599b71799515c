package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;

import java.util.List;

/**
 * A scan task that reports FileBeans found on the storage roots. Events: 1 status (a path),
 * 6 a bean (arg1 = 1 standard / 2 advanced), 7 an UpdateChildrenData, 2 end.
 */
public abstract class FileScanTask extends ReusableScanTask {
    public static final int EVENT_STATUS = 1;
    public static final int EVENT_END = 2;
    public static final int EVENT_ITEM = 6;
    public static final int EVENT_UPDATE = 7;

    protected final void sendItem(FileBean bean) {
        send(EVENT_ITEM, bean.getJunkType(), 0, bean);
    }

    protected final void sendStatus(String path) {
        send(EVENT_STATUS, 0, 0, path);
    }

    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }

    protected static List<String> storageRoots() {
        return new JunkPathConfig().getRootPaths();
    }
}
