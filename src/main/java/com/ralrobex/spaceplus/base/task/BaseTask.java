package com.ralrobex.spaceplus.base.task;

import com.ralrobex.spaceplus.base.queue.StatsEvent;

/**
 * Base of the junk scan and clean tasks the engine queues.
 */
public abstract class BaseTask extends StatsEvent {
}
