package com.ralrobex.spaceplus.util;

import android.os.Environment;
import android.os.StatFs;

import com.ralrobex.spaceplus.main.bean.StorageInfo;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Total and free bytes of storage volumes.
 */
public class SystemStorageReader {

    /** The internal data volume (where apps are installed). */
    public static StorageInfo read() {
        return readStorageInfo(java.util.Collections.singletonList(Environment.getDataDirectory().getPath()));
    }

    public static StorageInfo getSystemInfo() {
        return read();
    }

    public static StorageInfo getSystemStorageInfo() {
        return read();
    }

    /**
     * The volumes holding the paths, each counted once (paths on one volume report the same
     * figures). Null when none of the paths can be read.
     */
    public static StorageInfo readStorageInfo(List<String> paths) {
        if (paths == null) {
            return null;
        }
        StorageInfo info = null;
        Set<String> seen = new HashSet<>();
        for (String path : paths) {
            if (path == null || !new File(path).exists()) {
                continue;
            }
            try {
                StatFs stat = new StatFs(path);
                long total = stat.getTotalBytes();
                long free = stat.getAvailableBytes();
                if (total <= 0 || !seen.add(total + ":" + free)) {
                    continue;
                }
                if (info == null) {
                    info = new StorageInfo();
                }
                info.allSize += total;
                info.freeSize += free;
            } catch (Exception e) {
                // not a readable volume
            }
        }
        return info;
    }
}
