/*
 * Wraps one StatsEvent with an integer priority and a sent flag, which the constructor always
 * starts as false.
 */
package com.ralrobex.spaceplus.base.queue;

public class QueueItem {
    // 输入的数据
    public StatsEvent item = null;
    // 优先级
    public int priority = 0;
    // 发送标志
    public boolean sent = false;

    public QueueItem(StatsEvent item, int priority) {
        super();
        this.item = item;
        this.priority = priority;
        this.sent = false;
    }
}
