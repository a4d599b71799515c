package com.ralrobex.spaceplus.junk.presenter;

class ProgressRunnable implements Runnable {
    final JunkCleanPresenter controller;

    ProgressRunnable(JunkCleanPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // onScanStarted is skipped when no callback is set or the scan has stopped.
        if (controller.callback != null && !controller.stopped)
            controller.callback.onScanStarted();
    }
}
