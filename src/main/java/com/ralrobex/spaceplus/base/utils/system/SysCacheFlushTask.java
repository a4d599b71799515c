/*
 * Runnable whose run method passes the SysCache flag to the shared StrategyExecutor instance, so
 * that strategy can be handed off as a task.
 */
package com.ralrobex.spaceplus.base.utils.system;

import com.ralrobex.spaceplus.base.strategy.StrategyExecutor;
import com.ralrobex.spaceplus.base.strategy.StrategyExecutor.StrategyFlag;

/**
 * sys cache flush backgroud task
 *
 */
final class SysCacheFlushTask implements Runnable {
    @Override
    public void run() {
        StrategyExecutor.getInstance().execute(StrategyFlag.SysCache);
    }
}
