package com.ralrobex.spaceplus.boost;

class CpuTimingCallback implements com.ralrobex.spaceplus.boost.engine.cpu.CpuCleanDone {
    final CPUCheckActivity activity;

    CpuTimingCallback(final CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // duration must hold the start time before this; for example, a start of 1000 and a finish
        // at 1750 leaves 750.
        activity.duration = System.currentTimeMillis() - activity.duration;
    }
}
