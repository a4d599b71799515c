package com.ralrobex.spaceplus.junk.engine;

import android.content.Context;
import android.os.SystemClock;

import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.task.JunkMessage;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Clean bookkeeping of the engine: the clean log lines, and the cleaned bytes recorded once a clean
 * ends.
 */
public class EngineUtils {
    private static final AtomicLong cleanedBytes = new AtomicLong();

    /**
     * Adds the size of an item the running clean deleted.
     */
    public static void recordCleaned(long size) {
        if (size > 0) {
            cleanedBytes.addAndGet(size);
        }
    }

    /**
     * The clean ended: its bytes go into today's and the total cleaned junk.
     */
    public static void onCleanFinished(Context context) {
        long size = cleanedBytes.getAndSet(0);
        if (size > 0) {
            DialogRecordManager.getInstance(context).addCleanedSize(size);
        }
    }

    public static String buildCleanLog(Context context, JunkMessage message) {
        return buildCleanLog(context, message, null);
    }

    /**
     * "uptime : result : files/folders : deleted files/bytes : title : paths"; empty without a
     * message.
     */
    public static String buildCleanLog(Context context, JunkMessage message, BaseJunkBean bean) {
        if (message == null) {
            return "";
        }
        StringBuilder log = new StringBuilder();
        log.append(SystemClock.uptimeMillis()).append(" : ");
        log.append(message.result).append(" : ");
        log.append(message.fileCount).append('/').append(message.folderCount).append(" : ");
        log.append(message.deletedFiles).append('/').append(message.deletedSize).append(" : ");
        if (bean != null) {
            log.append(bean.getTitle()).append(" : ");
        } else if (message.data instanceof BaseJunkBean) {
            log.append(((BaseJunkBean) message.data).getTitle()).append(" : ");
        }
        log.append(message.paths);
        return log.toString();
    }
}
