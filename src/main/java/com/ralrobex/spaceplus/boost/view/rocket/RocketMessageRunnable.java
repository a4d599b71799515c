/*
 * Runs wherever the layout's post() delivers it. It hands one message to
 * RocketLayout.handleMessage, together with a listener that releases the consumer's latch.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import java.util.concurrent.CountDownLatch;

/** 消息处理回调 */
class RocketMessageRunnable implements Runnable {
	final RocketMessage message;
	final RocketMessageConsumer consumer;
	final CountDownLatch latch;
	
	RocketMessageRunnable(RocketMessageConsumer consumer, RocketMessage message,
			CountDownLatch latch) {
		this.consumer = consumer;
		this.message = message;
		this.latch = latch;
	}
	
	@Override
	public void run() {
		// The listener wraps this runnable, so its onAnimationEnd counts down this message's latch
		// and no other.
		consumer.layout.handleMessage(message, new RocketMessageLatchListener(this));
	}
}
