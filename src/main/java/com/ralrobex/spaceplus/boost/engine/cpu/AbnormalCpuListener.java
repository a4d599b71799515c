package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;

/**
 * Receives the apps CpuMonitor finds above the CPU threshold.
 */
interface AbnormalCpuListener {
    void recordAbnormalApp(AbnormalCpuApp app);
}
