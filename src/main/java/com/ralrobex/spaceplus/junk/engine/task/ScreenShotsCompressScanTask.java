/*
 * When the screenshot-compress config flag is on, lists png and jpg files in four fixed screenshot
 * folders under external storage. Each file that is large enough and unmatched is reported as a
 * MediaFile whose size is the estimate after compression. Listener event 1 is sent before the scan
 * and event 2 after it, even on an exception, and each file is sent as event 3. The parent
 * scheduler's stop flag is checked between folders, after each listing and before each file.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.task.BaseTask;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.config.JunkConfig;
import com.ralrobex.spaceplus.junk.config.cloud.CloudConfig;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest;
import com.ralrobex.spaceplus.junk.engine.util.StringList;
import com.ralrobex.spaceplus.util.FileListUtils;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.PathMatcher;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;

public class ScreenShotsCompressScanTask extends BaseTask {

    @Override
    public boolean execute(TaskScheduler parent) {
        try {
            if (listener != null) {
                listener.onEvent(1, 0, 0, null);
            }
            scanScreenShots(parent, BaseApplication.getInstance().getApplicationContext());

        } finally {
            if (listener != null) {
                listener.onEvent(2, 0, 0, null);
            }
        }
        return true;
    }

    @Override
    public String getName() {
        return "ScreenShotsCompressScanTask";
    }

    private void scanScreenShots(TaskScheduler parent,
                                 Context context) {
        // Defaults to false, in which case nothing is scanned and only events 1 and 2 are sent.
        boolean bscanScreenShotsCompress = JunkConfig.getBoolean("junk_scan_flag_key",
                "junk_std_scan_screen_shots_compress", false);
        if (!bscanScreenShotsCompress) {
            Looper.getMainLooper();
            return;
        }

        String[] screen_shotsDirs = new String[]{
                "/Pictures/Screenshots",
                "/DCIM/Screenshots",
                "/Screenshots",
                "/Photo/Screenshots"
        };

        int compressPer = CloudConfig.getInstance(BaseApplication.getInstance()).getScreenShotsCompressPercent();
        // A zero or negative cloud percentage falls back to 50.
        if (0 >= compressPer) {
            compressPer = 50;
        }

        for (String screenShotsDir : screen_shotsDirs) {
            if (parent != null
                    && parent.isStopped()) {
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), screenShotsDir);
            if (!dir.exists()) {
                continue;
            }

            // search png|jpg files
            StringList files = FileListUtils.listFileNames(dir.getPath(), new ScreenShotFileFilter(this));

            if (parent != null
                    && parent.isStopped()) {
                return;
            }
            try {
                if (null == files || 0 == files.size()) {
                    continue;
                }
                String screenShotPath = FileUtils.addSlash(dir.getPath());
                for (String file : files) {
                    if (TextUtils.isEmpty(file)) {
                        continue;
                    }
                    // Break rather than return, so the finally block clears this list; the stop
                    // check at the top of the next folder then returns.
                    if (parent != null
                            && parent.isStopped()) {
                        break;
                    }
                    String tempPath = screenShotPath + file;
                    long fileSize;
                    // Paths that PathMatcher matches are skipped, and so are others under 30 KB
                    // (30720 bytes).
                    if (null == PathMatcher.match(tempPath)) {
                        fileSize = new File(tempPath).length();
                        if (30 * 1024 > fileSize) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    MediaFile mediaFile = new MediaFile(JunkRequest.EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS);
                    mediaFile.setChecked(true);
                    mediaFile.setPath(tempPath);
                    mediaFile.setMediaType(1);
                    long size = fileSize;
                    // Estimated size after compression: a 200000-byte file at 50 percent reports
                    // 100000 bytes.
                    size = size * compressPer / 100;
                    mediaFile.setSize(size);
                    if (listener != null) {
                        listener.onEvent(3, 0, 0, mediaFile);
                    }
                }
            } finally {
                // Empties the listing after each folder, including when the loop breaks.
                if (files != null) {
                    files.clear();
                }
            }

        }
    }
}
