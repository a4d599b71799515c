package com.ralrobex.spaceplus.boost;

class QuickBoostFinishRunnable implements Runnable {
    final QuickBoostActivity activity;

    QuickBoostFinishRunnable(QuickBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The boost is finished with 0 before the activity closes.
        SpecialBoostManager.getInstance(activity).finishBoost(0);
        activity.finish();
    }
}
