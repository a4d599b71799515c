/*
 * Animates named integer channels from their current value toward a target, reporting each frame
 * through onValuesChanged. setChannelNames must run before setTarget or start, since both walk the
 * channels array. start either jumps straight to the targets or runs a 0-to-1 ValueAnimator with
 * listeners attached. updateValues computes a frame and sets animationDone, which isFinished reads
 * to end the 20 ms handler loop in scheduleUpdate.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;
import android.os.Handler;

public abstract class AbsDashScanHelper {

    enum ANIM_TYPE {
        auto, anim
    }

    private Handler handler;
    private boolean stopped = false;
    private boolean animationDone = false;
    Channel[] channels;

    public AbsDashScanHelper() {
        handler = new ScanHandler(this);
    }

    /**
     * Linear scan by exact name; an unknown name returns null, so setTarget then throws
     * NullPointerException.
     */
    private Channel findChannel(String name) {
        for (Channel ch : channels) {
            if (ch.name.equals(name)) {
                return ch;
            }
        }
        return null;
    }

    public void setTarget(String name, int value) {
        findChannel(name).target = value;
    }

    public void start(long duration) {
        if (stopped) {
            return;
        }
        // With no duration, anim mode with factor 1 gives exactly each target: value 10, target 40
        // gives 10 + 30 * 1 = 40.
        if (duration <= 0) {
            int[] values = new int[channels.length];
            updateValues(values, ANIM_TYPE.anim, 1);
            onValuesChanged(true, values);
        } else {
            ValueAnimator ani = ValueAnimator.ofFloat(0, 1);
            ani.setDuration(duration);
            ani.addUpdateListener(new ScanUpdateListener(this));
            ani.addListener(new ScanEndListener(this));
            ani.start();
        }
    }

    public void setChannelNames(String... names) {
        channels = new Channel[names.length];
        for (int i = 0; i < names.length; i++) {
            channels[i] = new Channel();
            channels[i].name = names[i];
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    final void scheduleUpdate() {
        if (!isFinished()) {
            handler.sendEmptyMessageDelayed(18, 20);
        }
    }

    /**
     * Auto mode steps each stored value by 2, capped at target (0 toward 5 gives 2, 4, 5), and a
     * channel passes once equal. Anim mode only interpolates, truncating: value 20, target 60,
     * factor 0.5 gives 40, and it never passes. onFinished fires only if every channel passed,
     * including when there are none.
     */
    void updateValues(int[] values, ANIM_TYPE type, float factor) {
        animationDone = true;
        int iError = 0;
        for (int i = 0; i < channels.length; i++) {
            Channel ch = channels[i];
            boolean pass;
            if (type == ANIM_TYPE.auto) {
                ch.value = Math.min(ch.value + 2, ch.target);
                values[iError++] = ch.value;
                pass = ch.value == ch.target;

            } else {
                values[iError++] = (int) ((float) ch.value + (float) (ch.target - ch.value) * factor);
                pass = false;
            }
            animationDone = animationDone && pass;
        }
        if (animationDone) {
            onFinished();
        }
    }

    // whether scan is finished.
    final boolean isFinished() {
        return !stopped && animationDone;
    }

    protected void onFinished() {
    }

    protected abstract void onValuesChanged(boolean isDetailError, int... values);
}
