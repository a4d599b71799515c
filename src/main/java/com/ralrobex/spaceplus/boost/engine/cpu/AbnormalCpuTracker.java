/*
 * Listener through which the CPU monitor writes into AbnormalCpuManager's shared state.
 * setThreshold replaces the threshold outright. recordAbnormalApp either inserts a new app or
 * merges a repeated sighting into the stored entry, holding the list's lock.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;

class AbnormalCpuTracker implements AbnormalCpuListener {
	final AbnormalCpuManager owner;

	AbnormalCpuTracker(AbnormalCpuManager manager) {
		this.owner = manager;
	}

	public void setThreshold(float threshold) {
		this.owner.threshold = threshold;
	}

	public void recordAbnormalApp(AbnormalCpuApp app) {
		if (app != null)
			synchronized (this.owner.abnormalApps) {
				// Membership uses contains and indexOf, so AbnormalCpuApp.equals decides what
				// counts as the same app.
				if (!this.owner.abnormalApps.contains(app)) {
					// Both timestamps are set only on insert; firstSeenTime is not changed on
					// later merges.
					app.firstSeenTime = System.currentTimeMillis();
					app.lastSeenTime = System.currentTimeMillis();
					this.owner.abnormalApps.add(app);
				} else {
					int index = this.owner.abnormalApps.indexOf(app);
					AbnormalCpuApp target = this.owner.abnormalApps.get(index);
					target.cpuUsage = app.cpuUsage;
					target.cpuDetail = app.cpuDetail;
					target.stateInfo = app.stateInfo;
					target.lastSeenTime = System.currentTimeMillis();
					// Counts repeated sightings; the first insert leaves hitCount as the incoming
					// object had it.
					target.hitCount += 1;
					target.sampleInfo = app.sampleInfo;
					target.keepAlive = app.keepAlive;
					// The flag can be set but is never cleared here.
					if (app.flagged) {
						target.flagged = app.flagged;
					}
				}
			}
	}
}
