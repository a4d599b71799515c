/*
 * Single callback that signals that a CPU-triggered process clean has finished.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

public abstract interface CpuCleanDone {
	public abstract void onDone();
}
