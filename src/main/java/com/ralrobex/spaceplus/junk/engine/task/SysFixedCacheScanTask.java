package com.ralrobex.spaceplus.junk.engine.task;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.util.ResourceUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed system junk on the storage roots: files recovered by the file system check (LOST.DIR),
 * MediaTek system logs and trash folders. Each non-empty folder becomes one checked FileBean.
 */
public class SysFixedCacheScanTask extends FileScanTask {
    /** folder names under a storage root, with the title of each */
    private static final String[] FOLDERS = {"LOST.DIR", "mtklog", ".Trash", ".trash"};
    private static final int[] TITLES = {R.string.junk_engine_lost_files, R.string.junk_engine_system_logs,
            R.string.junk_engine_trash, R.string.junk_engine_trash};

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.SYSFIXEDCACHE};
    }

    @Override
    protected boolean scan(TaskScheduler scheduler) {
        try {
            for (String root : storageRoots()) {
                for (int i = 0; i < FOLDERS.length; i++) {
                    if (stopped(scheduler)) {
                        return false;
                    }
                    File dir = new File(root, FOLDERS[i]);
                    if (!dir.isDirectory() || !isOwnEntry(dir)) {
                        continue;
                    }
                    sendStatus(dir.getPath());
                    long[] counts = new long[3];
                    DirSizeCalculator.calculate(dir.getPath(), counts, null);
                    if (counts[2] == 0) {
                        continue;
                    }
                    FileBean bean = new FileBean(EM_JUNK_DATA_TYPE.SYSFIXEDCACHE);
                    bean.setTitle(ResourceUtil.getString(TITLES[i]));
                    bean.setLabel(FOLDERS[i]);
                    bean.addPath(dir.getPath());
                    bean.setPathCount(1);
                    bean.setSize(counts[0]);
                    bean.setCategory(1);
                    bean.setChecked(true);
                    bean.setFilterKey(FOLDERS[i]);
                    sendItem(bean);
                }
            }
            return true;
        } finally {
            sendEnd();
        }
    }

    /**
     * For a folder name that differs from another listed name only in case, true only when the
     * root lists an entry with exactly this name, or lists neither name exactly (".TRASH") and this
     * is the first of the two, so one folder is reported once.
     */
    private static boolean isOwnEntry(File dir) {
        String name = dir.getName();
        String twin = null;
        for (String other : FOLDERS) {
            if (!other.equals(name) && other.equalsIgnoreCase(name)) {
                twin = other;
            }
        }
        if (twin == null) {
            return true;
        }
        String[] names = dir.getParentFile().list();
        if (names == null) {
            return true;
        }
        List<String> listed = Arrays.asList(names);
        List<String> folders = Arrays.asList(FOLDERS);
        return listed.contains(name) || (!listed.contains(twin) && folders.indexOf(name) < folders.indexOf(twin));
    }
}
