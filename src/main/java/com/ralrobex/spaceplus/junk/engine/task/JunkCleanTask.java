package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.task.BaseTask;
import com.ralrobex.spaceplus.junk.engine.DeleteListener;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes what one task source hands out, through FileCleaner. A screenshot is not deleted but
 * saved again as a smaller JPEG. Events to the source: 1 start, 3 the path being cleaned, 2 the
 * cleaned item (a JunkMessage carrying the task's data), 4 its outcome for the clean log.
 */
public class JunkCleanTask extends BaseTask {
    private static final int JPEG_QUALITY = 80;

    private final TaskSourceBase source;
    private final EventListener events;

    public JunkCleanTask(TaskSourceBase source, EventListener events) {
        this.source = source;
        this.events = events;
    }

    @Override
    public boolean execute(TaskScheduler scheduler) {
        events.onEvent(1, 0, 0, null);
        JunkTask task;
        while ((scheduler == null || !scheduler.isStopped()) && (task = source.nextTask()) != null) {
            Counter counter = new Counter();
            long[] counts = new long[3];
            List<String> remaining = new ArrayList<String>();
            for (String path : task.paths) {
                events.onEvent(3, 0, 0, path);
                File file = new File(path);
                if (task.hasFlag(JunkTask.FLAG_COUNT)) {
                    DirSizeCalculator.calculate(path, counts, null);
                }
                if (task.data instanceof MediaFile
                        && ((MediaFile) task.data).getMediaType() == MediaFile.MEDIA_IMAGE) {
                    if (!compress(file)) {
                        remaining.add(path);
                    }
                    continue;
                }
                if (file.isDirectory() && !task.hasFlag(JunkTask.FLAG_DELETE_DIR)) {
                    FileCleaner.clearFile(file, counter);
                    if (hasFiles(file)) {
                        remaining.add(path);
                    }
                } else {
                    FileCleaner.deleteFile(file, counter);
                    if (file.exists()) {
                        remaining.add(path);
                    }
                }
            }
            if (task.hasFlag(JunkTask.FLAG_NOTIFY_MEDIA) && !task.paths.isEmpty()) {
                notifyMedia(task.paths);
            }
            int result = remaining.isEmpty() ? JunkMessage.RESULT_OK
                    : remaining.size() < task.paths.size() ? JunkMessage.RESULT_PART : JunkMessage.RESULT_FAILED;
            if (result != JunkMessage.RESULT_FAILED) {
                BaseJunkBean bean = beanOf(task);
                if (bean != null) {
                    bean.setState(BaseJunkBean.STATE_CLEANED);
                }
            }
            JunkMessage message = new JunkMessage(task.flags, task.paths, task.data, task.junkType,
                    (int) counts[2], (int) counts[1], counter.files, counter.size, result);
            if (result != JunkMessage.RESULT_FAILED) {
                events.onEvent(2, 0, 0, message);
            }
            events.onEvent(4, 0, 0, message);
        }
        return true;
    }

    private static BaseJunkBean beanOf(JunkTask task) {
        if (task.data instanceof JunkNode) {
            return ((JunkNode) task.data).getBean();
        }
        return task.data instanceof BaseJunkBean ? (BaseJunkBean) task.data : null;
    }

    private static boolean hasFiles(File dir) {
        long[] counts = new long[3];
        DirSizeCalculator.calculate(dir.getPath(), counts, null);
        return counts[2] > 0;
    }

    private static void notifyMedia(List<String> paths) {
        Context context = BaseApplication.getInstance();
        try {
            MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), null, null);
        } catch (RuntimeException e) {
            NLog.d(JunkTaskLog.TAG, "media scan failed: %s", e.getMessage());
        }
    }

    /**
     * Saves the picture again as a JPEG beside it and drops the original, when that is smaller.
     */
    private static boolean compress(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File target = name.toLowerCase().endsWith(".jpg") ? file
                : new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        File temp = new File(file.getParentFile(), "." + target.getName() + ".tmp");
        OutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(temp);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return false;
            }
            written = true;
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    NLog.printStackTrace(e);
                }
            }
            if (!written) {
                temp.delete();
            }
        }
        if (temp.length() == 0 || temp.length() >= file.length()) {
            temp.delete();
            return false;
        }
        if ((!target.equals(file) && target.exists()) || !temp.renameTo(target)) {
            temp.delete();
            return false;
        }
        return target.equals(file) || file.delete();
    }

    /**
     * Counts what FileCleaner deletes.
     */
    private static class Counter implements DeleteListener {
        int files;
        long size;

        @Override
        public int getFlags() {
            return 4 | 0x20;
        }

        @Override
        public void onScanDirectory(String path) {
        }

        @Override
        public void onDeletingFile(String path) {
        }

        @Override
        public void onDeletingSize(long size) {
            this.size += size;
        }

        @Override
        public boolean shouldDelete(String path) {
            return true;
        }

        @Override
        public void onFileDone(String path) {
            files++;
        }

        @Override
        public void onDirectoryDone(String path) {
        }
    }
}
