/*
 * Delivers one icon message's data to the loop callback on the main thread, and skips it if stop
 * has already cleared the callback.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

class MessageDispatchRunnable implements Runnable {
    final MessageLoopThread loop;
    final AnimMessage message;

    MessageDispatchRunnable(MessageLoopThread loop, AnimMessage message) {
        this.loop = loop;
        this.message = message;
    }

    @Override
    public void run() {
        if (loop.owner.callback != null) {
            loop.owner.callback.onIconLoaded(message.data);
        }
    }
}
