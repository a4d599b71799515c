package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskSourceBase;

import java.util.Queue;

/**
 * Turns queued media files (screenshots to compress) into tasks.
 */
class MediaTaskSource extends TaskSourceBase implements EventListener {
    final JunkEngineImpl engine;
    final Queue<MediaFile> queue;

    MediaTaskSource(JunkEngineImpl engine, Queue<MediaFile> queue) {
        this.engine = engine;
        this.queue = queue;
    }

    @Override
    public JunkTask nextTask() {
        MediaFile file = queue.poll();
        return file == null ? null : new JunkTask(file.getPath(), file);
    }

    /**
     * Events 1 to 4 become codes 93, 77, 78 and 79.
     */
    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        int code;
        switch (what) {
            case 1:
                code = 93;
                break;
            case 2:
                code = 77;
                break;
            case 3:
                code = 78;
                break;
            case 4:
                code = 79;
                break;
            default:
                return;
        }
        engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(code, arg1, arg2, obj));
    }
}
