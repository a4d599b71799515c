/*
 * Process-wide singleton that holds the list of apps showing abnormal CPU use and an adaptive
 * threshold. init starts a CpuMonitor once and registers an AbnormalCpuTracker as its listener;
 * the tracker adds or merges entries and can set the threshold. removeAbnormalApp removes entries
 * and lowers the threshold. The list object itself is the lock shared with the tracker.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class AbnormalCpuManager {
	private static final String TAG = AbnormalCpuManager.class.getSimpleName();
	private static AbnormalCpuManager instance;
	private volatile boolean initialized = false;
	private CpuMonitor monitor = new CpuMonitor();
	List<AbnormalCpuApp> abnormalApps = new ArrayList<AbnormalCpuApp>();
	private boolean cleaning = false;
	private boolean enabled = false;
	/**
	 * Starts at 0.05; the tracker can replace it, and each call to removeAbnormalApp that finds
	 * the package lowers it.
	 */
	float threshold = 0.05F;
	private AbnormalCpuListener listener = new AbnormalCpuTracker(this);

	public static synchronized AbnormalCpuManager getInstance() {
		if (instance == null) {
			instance = new AbnormalCpuManager();
		}
		return instance;
	}

	public void init() {
		if (!initialized) {
			monitor.start();
			monitor.setListener(listener);
			initialized = true;
		}
	}

	public List<AbnormalCpuApp> getAbnormalApps() {
		// Returns the live list, not a copy, so the lock covers only this read; callers iterate it
		// after the lock is released.
		synchronized (this.abnormalApps) {
			return abnormalApps;
		}
	}

	public boolean removeAbnormalApp(String pkg) {
		synchronized (this.abnormalApps) {
			try {
				boolean first = true;
				// Walks backwards so that removing by index does not shift entries that have not
				// been visited yet; every entry with a matching package is removed.
				for (int i = abnormalApps.size() - 1; i >= 0; i--) {
					AbnormalCpuApp app = abnormalApps.get(i);
					if (app.packageName.equals(pkg)) {
						this.abnormalApps.remove(i);

						// lower the threshold once per removed package, kept within [0.02, 0.23]
						if (first) {
							first = false;
							// Example: with a threshold of 0.05, removing an app at cpuUsage 3
							// gives 0.05 - 0.03 = 0.02; at cpuUsage 5 it would reach 0.00 and is
							// raised back to 0.02.
							this.threshold -= (app.cpuUsage / 100.0F);
							if (this.threshold < 0.02F) {
								this.threshold = 0.02F;
							} else if (this.threshold >= 0.23F) {
								this.threshold = 0.23F;
							}

						}
					}
				}
			} catch (Exception e) {
				NLog.e(TAG, "removeAbnormalCpuApp error");
			}
		}
		return false;
	}
}
