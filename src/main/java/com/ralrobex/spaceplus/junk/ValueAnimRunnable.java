/*
 * Ends the scan on the host. If the junk adapter exists, it refreshes groups 4, 0, 1, 2, 3 and 5
 * in that order and rebinds all rows. It then starts a SmoothLongValueEvaluator that goes from
 * host.startValue toward owner.targetValue.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.SmoothLongValueEvaluator;

class ValueAnimRunnable implements Runnable {
    final ValueAnimTask owner;

    ValueAnimRunnable(ValueAnimTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.host.stopScan();
        // With no adapter the scan still stops, but no group refresh or evaluator runs.
        if (this.owner.host.junkAdapter != null) {
            this.owner.host.junkAdapter.refreshGroup(4);
            this.owner.host.junkAdapter.refreshGroup(0);
            this.owner.host.junkAdapter.refreshGroup(1);
            this.owner.host.junkAdapter.refreshGroup(2);
            this.owner.host.junkAdapter.refreshGroup(3);
            this.owner.host.junkAdapter.refreshGroup(5);
            this.owner.host.junkAdapter.notifyDataSetChanged();
            SmoothLongValueEvaluator evaluator = new SmoothLongValueEvaluator(800L, new SmoothValueAdapter(this), this.owner.host.startValue);
            evaluator.setValue(this.owner.targetValue);
            evaluator.stop(false);
        }
    }
}
