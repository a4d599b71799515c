/*
 * Builds one temp-folder junk entry from the paths a scan reports to it, and passes the scan's
 * item, progress and completion events on to the owning AppLeftoverScanTask's callback. Sizes are
 * estimated rather than summed. The first path on the primary root, and the first path elsewhere,
 * are measured on disk to get an average per counted unit, capped at 4096. Every later path on
 * that storage is charged that cached average times its count. Measuring runs only when bits 1 and
 * 64 of the task's scanFlags are both set.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import android.text.TextUtils;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.util.TimedScanTask;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

class TempFolderScanner implements ScanCallback {
    final AppLeftoverScanTask task;
    final TaskScheduler scheduler;
    boolean enabled;
    /**
     * Each stays true until one path on its storage has been measured; after that, the cached size
     * below is reused.
     */
    boolean primaryPending;
    boolean secondaryPending;
    /**
     * Cached size per counted unit, at most 4096; it stays 0 if measuring never ran for that
     * storage.
     */
    long primarySize;
    long secondarySize;
    private FileBean folderItem;
    /**
     * Snapshot of the entry taken at the end of construction, before any path is added;
     * reportEmptyFolder sends it alongside the live entry.
     */
    private FileBean itemCopy;
    private long[] sizes;

    public TempFolderScanner(AppLeftoverScanTask appLeftoverScanTask, TaskScheduler taskScheduler) {
        task = appLeftoverScanTask;
        scheduler = taskScheduler;
        enabled = false;
        primaryPending = true;
        secondaryPending = true;
        primarySize = 0;
        secondarySize = 0;
        folderItem = new FileBean(EM_JUNK_DATA_TYPE.TEMPFOLDER);
        itemCopy = null;
        sizes = new long[3];
        folderItem.setPackageName(null);
        folderItem.setTitle(ResourceUtil.getString(R.string.i6));
        folderItem.setSize(0);
        folderItem.setLabel(ResourceUtil.getString(R.string.i6));
        folderItem.setChecked(true);
        folderItem.setCategory(1);
        // An unavailable entry moves to category 2 and is retyped as APPLEFTOVER_ADV.
        if (!folderItem.isAvailable()) {
            folderItem.setCategory(2);
            folderItem.setDataType(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        }
        if (enabled) {
            folderItem.setEnabled(true);
        }
        folderItem.setStatus(1);
        folderItem.setGuid("{BA72720A-60FE-4f0a-9AD2-450C91930AD4}");
        itemCopy = new FileBean(folderItem);
    }

    /**
     * This only ever turns the entry on; passing false leaves the entry's enabled state unchanged.
     */
    public void setEnabled(boolean flag) {
        enabled = flag;
        if (enabled) {
            folderItem.setEnabled(true);
        }
    }

    public FileBean getFolderItem() {
        return folderItem;
    }

    @Override
    public boolean isIgnored(String s) {
        return task.isIgnored(s);
    }

    @Override
    public void onPathScanned(String s, int i) {
        // The sizes array is reused across calls, so it is zeroed before any early return.
        sizes[0] = 0L;
        sizes[1] = 0L;
        sizes[2] = 0L;
        // A count of zero adds nothing, and the path is not even recorded.
        if (i == 0) {
            return;
        }
        boolean isPrimary;
        boolean needMeasure;
        // A path is primary only when primaryRoot is non-empty and prefixes it; all other paths
        // share the secondary estimate.
        if (!TextUtils.isEmpty(task.primaryRoot) && s.startsWith(task.primaryRoot)) {
            isPrimary = true;
        } else {
            isPrimary = false;
        }
        // 每个存储位置只实际统计一次平均大小
        needMeasure =
            ((primaryPending & isPrimary)
                || ((!isPrimary ? true : false) & secondaryPending))
                && (task.scanFlags & 1) != 0
                && (task.scanFlags & 64) != 0;
        if (needMeasure) {
            // Measuring is bounded by a 60 second timeout, with the clock checked every 33 polls.
            // The pending flag below is cleared even if the walk stopped early, so a partial total
            // becomes the cached average.
            TimedScanTask timedTask = new TimedScanTask(scheduler, 60000L, 32);
            timedTask.start();
            DirSizeCalculator.calculate(s, sizes, timedTask);
            if (timedTask.cancel()) {
                // 超时
            }
            if (i != 0) {
                if (isPrimary) {
                    primaryPending = false;
                    // Example: sizes[0] = 50000 with i = 10 gives 5000, capped to 4096. This path
                    // then adds 40960, and a later primary path with i = 3 adds 12288 without
                    // touching the disk.
                    primarySize = sizes[0] / i;// 平均大小
                    if (primarySize > 4 * 1024L) {
                        primarySize = 4 * 1024L;
                    }
                } else {
                    secondaryPending = false;
                    secondarySize = sizes[0] / i;
                    if (secondarySize > 4 * 1024L) {
                        secondarySize = 4 * 1024L;
                    }
                }
            }
        }
        // When the flags never allow measuring, the cached size is 0, so the path is listed but
        // adds no size.
        long l = (isPrimary ? primarySize : secondarySize) * i;
        folderItem.addPath(s);
        // The path count is refreshed from the size of the path list after every add.
        folderItem.setPathCount(folderItem.getPaths().size());
        folderItem.setSize(l + folderItem.getSize());
    }

    @Override
    public void onItemFound(String s) {
        if (task.callback != null) {
            task.callback.onEvent(1, 0, 0, task.convertToPath(s));
        }
    }

    @Override
    public void reportProgress(int i) {
        if (task.callback != null) {
            task.callback.onEvent(4, 1, i, null);
        }
    }

    @Override
    public void onCompleted() {
        if (task.callback != null) {
            task.callback.onEvent(5, 1, 0, null);
        }
    }

    public void reportEmptyFolder() {
        if (task.callback != null) {
            // Pairs the construction-time snapshot with the live entry; nothing is sent or logged
            // when there is no callback.
            task.callback.onEvent(7, 1, 0, new UpdateChildrenData(itemCopy, folderItem));
            NLog.d(AppLeftoverScanTask.TAG, "------------>找到空文件夹: path = " + folderItem.getPaths());
        }
    }

}
