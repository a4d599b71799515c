package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads the APK files the walk finds while the walk goes on. Sends 4 (the file read), 5 (its
 * APKModel) and 6 (one step) to the listener; ends once finishScan was called and the queue is
 * empty, or when the scheduler stops.
 */
class ApkParseThread extends Thread {
    private static final File END = new File("");

    final ApkParser apkParser;
    private final TaskScheduler scheduler;
    private final EventListener listener;
    private final LinkedBlockingQueue<File> files = new LinkedBlockingQueue<File>();

    ApkParseThread(ApkFileScanTask owner, TaskScheduler scheduler, EventListener listener) {
        super("apk-parse");
        this.apkParser = new ApkParser(owner.context);
        this.scheduler = scheduler;
        this.listener = listener;
    }

    void add(File file) {
        files.add(file);
    }

    /**
     * No more files will come.
     */
    void finishScan() {
        files.add(END);
    }

    @Override
    public void run() {
        try {
            while (true) {
                File file = files.take();
                if (file == END || (scheduler != null && scheduler.isStopped())) {
                    break;
                }
                if (listener == null) {
                    continue;
                }
                listener.onEvent(4, 0, 0, file.getPath());
                APKModel model = apkParser.parseApk(file);
                if (model != null) {
                    listener.onEvent(5, 0, 0, model);
                }
                listener.onEvent(6, 0, 0, null);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            apkParser.release();
        }
    }
}
