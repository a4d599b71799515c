package com.ralrobex.spaceplus.junk.view;

/**
 * Moves a shown number smoothly towards the latest value it was given, reporting each step to
 * its callback; after stop the callback hears onEnd once.
 */
public abstract class SmoothValueEvaluator {

    public interface SmoothValueCallback {
        /**
         * One step of the animation; the value's type depends on the evaluator.
         */
        void onNewValue(Object value);

        void onEnd();
    }

    final SmoothValueCallback callback;
    private boolean ended = false;

    SmoothValueEvaluator(SmoothValueCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the end once, however often it is reached.
     */
    final void end() {
        if (!ended) {
            ended = true;
            if (callback != null) {
                callback.onEnd();
            }
        }
    }

    final boolean isEnded() {
        return ended;
    }

    final void publish(Object value) {
        if (callback != null) {
            callback.onNewValue(value);
        }
    }

    /**
     * No new values after this. With immediately, the number jumps to the last value and ends;
     * otherwise the running move finishes first.
     */
    public abstract void stop(boolean immediately);
}
