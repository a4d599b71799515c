package com.ralrobex.spaceplus.boost;

class MonitorRunnable implements Runnable {
    final MonitorAccessibilityService service;

    MonitorRunnable(MonitorAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Delegates to the service, which this runnable holds strongly.
        service.hideFloatViewDelayed();
    }
}
