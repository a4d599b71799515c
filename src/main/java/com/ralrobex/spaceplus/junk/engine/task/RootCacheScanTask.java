package com.ralrobex.spaceplus.junk.engine.task;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The internal cache folders of the installed apps, sized through a root shell ("du"). Each
 * non-empty one goes to the complete listener, which gets the end once every package is done.
 * Replayed, it only sends event 2 to its listener.
 */
public class RootCacheScanTask extends ReusableScanTask {
    public static final int EVENT_END = 2;

    private ScanCompleteListener completeListener;
    private volatile boolean finished;

    public void setCompleteListener(ScanCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.ROOTCACHE};
    }

    @Override
    protected boolean scan(TaskScheduler scheduler) {
        boolean suspended = false;
        try {
            for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
                if (stopped(scheduler)) {
                    suspended = true;
                    return false;
                }
                if (info.applicationInfo == null || info.applicationInfo.dataDir == null) {
                    continue;
                }
                String dir = info.applicationInfo.dataDir + "/cache";
                long size = rootDirSize(dir);
                if (size > 0 && completeListener != null) {
                    PathInfo item = new PathInfo();
                    item.setPath(dir);
                    item.setSize(size);
                    item.setChecked(true);
                    completeListener.onPathFound(item);
                }
            }
            suspended = stopped(scheduler);
            return !suspended;
        } finally {
            if (completeListener != null) {
                completeListener.onScanFinished(suspended);
            }
        }
    }

    /**
     * Called once the found paths are queued; a scan that was not suspended counts as complete.
     */
    public void finishScan(boolean suspended) {
        finished = !suspended;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }

    /**
     * Bytes under dir as "du -sk" reports them through "su"; 0 when root is refused.
     */
    private static long rootDirSize(String dir) {
        Process process = null;
        try {
            process = new ProcessBuilder("su", "-c", "du -sk " + dir).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            process.waitFor();
            if (line == null) {
                return 0;
            }
            String[] parts = line.trim().split("\\s+");
            return Long.parseLong(parts[0]) * 1024;
        } catch (Exception e) {
            return 0;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
