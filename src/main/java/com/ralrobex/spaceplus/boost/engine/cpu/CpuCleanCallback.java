/*
 * Receives the outcome of a temperature check: first a readable temperature, then a type code and
 * the running abnormal-CPU apps.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage;

import java.util.List;

public abstract interface CpuCleanCallback {
	public abstract void onStart(int temperature);

	public abstract void onResult(int type,
			List<CpuAppUsage> apps);
}
