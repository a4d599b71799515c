package com.ralrobex.spaceplus.base.strategy;

/**
 * A background job StrategyExecutor runs, with the state that keeps it from running twice at once.
 */
public interface NetStrategy extends Runnable {

    enum StateValue {
        IDLE, RUNNING, FINISH
    }

    StateValue getState();

    void setState(StateValue state);
}
