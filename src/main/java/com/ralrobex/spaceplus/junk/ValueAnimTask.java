package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;

import java.util.List;

/**
 * Runs when the scan has finished: hands the result to the list adapter, then (on the UI thread,
 * ValueAnimRunnable) builds the groups' rows and counts the shown size up from where the scan
 * left it to the checked total.
 */
final class ValueAnimTask {
    final JunkActivity host;
    final List<JunkCategory> categories;
    /**
     * The checked total the count-up ends at.
     */
    final long targetValue;

    ValueAnimTask(JunkActivity host, List<JunkCategory> categories, long targetValue) {
        this.host = host;
        this.categories = categories;
        this.targetValue = targetValue;
    }

    void start() {
        host.startValue = host.selectedSize;
        host.currentValue = host.selectedSize;
        if (host.junkAdapter != null) {
            host.junkAdapter.setCategories(categories);
        }
        host.uiHandler.post(new ValueAnimRunnable(this));
    }
}
