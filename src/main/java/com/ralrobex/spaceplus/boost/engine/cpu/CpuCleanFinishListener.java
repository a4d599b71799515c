/*
 * Extends the normal finish handling: after the parent records the clean time and cancels the
 * notifications, it signals the supplied CpuCleanDone.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.boost.engine.cleanup.CleanFinishListener;

final class CpuCleanFinishListener extends CleanFinishListener {
	final CpuCleanDone done;

	CpuCleanFinishListener(CpuCleanDone done) {
		this.done = done;
	}

	public void onFinish(int taskid, Object result) {
		super.onFinish(taskid, result);
		this.done.onDone();
	}
}
