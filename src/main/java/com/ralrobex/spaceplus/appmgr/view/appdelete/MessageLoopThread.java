/*
 * Drains AnimaMessageLoop's queue one message at a time. An icon message is posted to the main
 * thread, and the thread then blocks on a fresh latch until releaseWait. The end marker stops the
 * loop, discards leftovers and posts the finish callback.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import java.util.concurrent.CountDownLatch;

class MessageLoopThread extends Thread {

    final AnimaMessageLoop owner;

    MessageLoopThread(AnimaMessageLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (owner.looping) {
            try {
                AnimMessage message = owner.queue.take();
                if (message == null) {
                    continue;
                }
                if (message.type == 1) {
                    owner.looping = false;
                    owner.queue.clear();
                    //执行结束回调。
                    if (owner.callback != null) {
                        owner.mainHandler.post(new LoopFinishRunnable(this));

                    }
                    return;
                }
                if (owner.callback != null) {
                    // The latch is created before posting so that releaseWait from the main thread
                    // always finds it.
                    owner.latch = new CountDownLatch(1);
                    owner.mainHandler.post(new MessageDispatchRunnable(this , message));
                    owner.latch.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
