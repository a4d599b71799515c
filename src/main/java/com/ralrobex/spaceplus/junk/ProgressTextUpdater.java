/*
 * Runnable that advances the activity's status text, shows a string resource followed by totalJunk
 * in short size form, then sets topReported. It updates a view, so it has to run on the UI thread.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

class ProgressTextUpdater implements Runnable {
    final JunkActivity activity;

    ProgressTextUpdater(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusText.next();
        activity.statusText.setText(ResourceUtil.getString(com.hawk.clean.spaceplus.R.string.ms) + SizeFormatter.formatShortSize(activity.totalJunk));
        activity.topReported = true;
    }
}
