package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.JunkScanTask;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;

import java.io.File;
import java.util.Locale;

/**
 * Big files (10 MB and more) of the target types on the storage roots. They are advanced junk:
 * reported one FileBean each, unchecked.
 */
public class BigFileScanTask extends FileScanTask {
    public static final long MIN_SIZE = 10L * 1024 * 1024;
    /** videos and music */
    public static final int TARGET_MEDIA = 1;
    /** archives and disk images */
    public static final int TARGET_ARCHIVE = 2;

    private static final String[] MEDIA_EXT = {".mp4", ".mkv", ".avi", ".3gp", ".mov", ".wmv", ".flv", ".webm",
            ".mp3", ".flac", ".wav", ".aac", ".m4a", ".ogg"};
    private static final String[] ARCHIVE_EXT = {".zip", ".rar", ".7z", ".tar", ".gz", ".tgz", ".iso", ".img", ".bin"};
    private static final int MAX_DEPTH = 8;

    private int targetTypes;

    public void addTargetType(int type) {
        targetTypes |= 1 << type;
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.BIGFILE};
    }

    @Override
    protected boolean scan(final TaskScheduler scheduler) {
        try {
            JunkScanTask stop = new JunkScanTask() {
                @Override
                public boolean isStopped() {
                    return stopped(scheduler);
                }
            };
            for (String root : storageRoots()) {
                sendStatus(root);
                if (!DirSizeCalculator.walk(root, MAX_DEPTH, stop, new BigFileFilter(), new Reporter(), false)) {
                    return false;
                }
            }
            return true;
        } finally {
            sendEnd();
        }
    }

    boolean isTarget(String name) {
        String lower = name.toLowerCase(Locale.US);
        return ((targetTypes & (1 << TARGET_MEDIA)) != 0 && endsWithAny(lower, MEDIA_EXT))
                || ((targetTypes & (1 << TARGET_ARCHIVE)) != 0 && endsWithAny(lower, ARCHIVE_EXT));
    }

    private static boolean endsWithAny(String name, String[] extensions) {
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts target files of at least MIN_SIZE.
     */
    private class BigFileFilter implements ScanFilter {
        @Override
        public boolean accept(String dir, String name, boolean isDir) {
            return !isDir && isTarget(name) && new File(dir, name).length() >= MIN_SIZE;
        }
    }

    /**
     * Turns every accepted file into a FileBean.
     */
    private class Reporter implements ScanCallback {
        @Override
        public void reportProgress(int i) {
        }

        @Override
        public void onPathScanned(String s, int i) {
        }

        @Override
        public boolean isIgnored(String s) {
            return false;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onItemFound(String path) {
            File file = new File(path);
            FileBean bean = new FileBean(EM_JUNK_DATA_TYPE.BIGFILE);
            bean.setTitle(file.getName());
            bean.setLabel(file.getName());
            bean.addPath(path);
            bean.setPathCount(1);
            bean.setSize(file.length());
            bean.setCategory(2);
            bean.setChecked(false);
            bean.setFileType(FileBean.FileType.File);
            sendItem(bean);
        }
    }
}
