/*
 * Background thread that drains the owner's queues one by one. While holding the owner's
 * semaphore, it pauses the owner and fetches each queue. It releases the permit while submitting
 * that queue as a batch, then hands any unsent items to the listener. When the owner returns no
 * more queues, it resumes the owner, releases the permit and calls check.
 */
package com.ralrobex.spaceplus.base.queue;

import java.util.Queue;

class QueueWorker extends Thread {
        final QueueManager owner;
        QueueWorker(QueueManager qm)
        {
            owner = qm;
        }

        @Override
        public void run()
        {
            // One BatchImpl is reused for every queue; only its queue is replaced, and its time is
            // not set here.
            BatchImpl bi;
            // The listener is read once, so the same one receives the leftovers and is passed to
            // check.
            QueueListener listener = owner.getListener();
            try
            {
                // 获取QueueProcessor的可执行权限
                try {
                    owner.semaphore.acquire();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // 设置QueueProcessor运行标志为暂停
                owner.running=false;
                // 创建新的Batch
                bi = new BatchImpl();
                // 取得下一个队列
                Queue nextQueue = owner.nextQueue();
                while (nextQueue != null) {
                    // Other threads can use the owner while submit runs; the permit is taken back
                    // in the finally block before the next nextQueue call.
                    owner.semaphore.release();
                    try {
                        // 设置队列
                        bi.setQueue(nextQueue);
                        // 未取消时提交该Batch
                        if (!owner.cancelSignal.isCancelled()) {
                            owner.submit(bi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 把队列中剩下的数据交给监听器
                        if (nextQueue != null && !nextQueue.isEmpty()) {
                            // Polling empties the queue, so items left by submit, or by a submit
                            // skipped on cancellation, reach the listener once each.
                            for (QueueItem qi = (QueueItem) nextQueue.poll(); qi != null; qi = (QueueItem) nextQueue.poll()) {
                                if (qi.item != null && listener != null) {
                                    listener.onStatsEvent(qi.item);
                                }
                            }
                        }
                        try
                        {
                            // 获取QueueProcessor的可执行权限
                            owner.semaphore.acquire();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    nextQueue = owner.nextQueue();
                }
            }
            finally
            {
                // 设置QueueProcessor运行标志为恢复
                owner.running=true;
                // 释放QueueProcessor的可执行权限
                owner.semaphore.release();
                owner.check(2, listener);
            }
        }
    }
