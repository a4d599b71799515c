package com.ralrobex.spaceplus.main.festival.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on SnowingView's background thread. Each message 233 (sent after a frame was drawn) sends
 * the flakes that left the view back to the top and asks for the next frame about 16 ms later,
 * while the snow is running.
 */
class FlakeHandler extends Handler {
    private final SnowingView view;

    FlakeHandler(SnowingView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 233 || !view.running) {
            return;
        }
        Flake[] flakes = view.flakes;
        if (flakes != null) {
            for (Flake flake : flakes) {
                if (view.isOutOfBounds(flake.getX(), flake.getY())) {
                    flake.reset(view.randomFlakeX(), view.flakeStartY(), view.randomDrift());
                }
            }
        }
        view.postInvalidateDelayed(16);
    }
}
