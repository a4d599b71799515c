/*
 * Callbacks a CleanTask uses to report its start, its progress updates and its final result.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

public abstract interface TaskResultListener {
	public abstract void onComplete(); // 任务开始时
	
	public abstract void onUpdate(Object data); // 任务由状态信息更新

	public abstract void onResult(Object data); // 任务完成
}
