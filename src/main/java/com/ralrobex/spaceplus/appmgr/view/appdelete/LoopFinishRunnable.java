/*
 * Runs on the main thread after the end marker and calls onAllDestroyed unless stop has already
 * cleared the callback.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

class LoopFinishRunnable implements Runnable {
    final MessageLoopThread loop;

    LoopFinishRunnable(MessageLoopThread loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        if (loop.owner.callback != null) {
            loop.owner.callback.onAllDestroyed();
        }
    }
}
