/*
 * A background thread takes RocketMessages one at a time from the layout's queue and posts each
 * one to the layout for handling. It then blocks on a one-count latch until that handling signals
 * it is done. RocketMessageRunnable and RocketMessageLatchListener close this loop, so messages
 * are handled strictly one after another, in queue order.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import com.ralsadex.framework.log.NLog;

import java.util.concurrent.CountDownLatch;

/** 消息队列消费者 */
class RocketMessageConsumer extends Thread {
	final RocketLayout layout;
	
	RocketMessageConsumer(RocketLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		super.run();
		
		// Any exception, including InterruptedException from take() or await(), ends the loop and
		// the thread. The accepting flag is checked only between messages.
		try {
			for (; layout.accepting;) {
				// 拿出消息，如果队列没有消息，等待队列返回消息
				RocketMessage message = layout.messageQueue.take();
				// Each message gets a fresh latch. The consumer moves on only after the listener
				// that handleMessage receives counts it down.
				CountDownLatch countDownLatch = new CountDownLatch(1);
				layout.post(new RocketMessageRunnable(this, message, countDownLatch));
				// 等待上层处理消息完成，再进行下一次消息处理
				countDownLatch.await();
				NLog.e(RocketLayout.TAG, "处理了一个消息,%s", message.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
