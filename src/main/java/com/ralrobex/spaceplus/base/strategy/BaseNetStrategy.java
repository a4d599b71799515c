package com.ralrobex.spaceplus.base.strategy;

import com.ralsadex.framework.log.NLog;

/**
 * Runs a strategy: RUNNING while execute works, FINISH after. The default execute runs the
 * strategy's query (runNetQuery); a failure is logged and still ends in FINISH.
 */
public abstract class BaseNetStrategy implements NetStrategy {
    private static final String TAG = BaseNetStrategy.class.getSimpleName();

    private volatile StateValue state = StateValue.IDLE;

    @Override
    public StateValue getState() {
        return state;
    }

    @Override
    public void setState(StateValue state) {
        this.state = state;
    }

    @Override
    public void run() {
        setState(StateValue.RUNNING);
        try {
            execute(this);
        } catch (Exception e) {
            NLog.e(TAG, "%s failed: %s", getClass().getSimpleName(), e.getMessage());
        } finally {
            if (getState() == StateValue.RUNNING) {
                setState(StateValue.FINISH);
            }
        }
    }

    public void execute(BaseNetStrategy superStrategy) {
        runNetQuery(superStrategy);
        superStrategy.setState(StateValue.FINISH);
    }

    public void runNetQuery(BaseNetStrategy strategy) {
    }
}
