package com.ralrobex.spaceplus.main.festival.view;

import android.os.SystemClock;

/**
 * One falling flake of SnowingView: position in px, fall speed and sideways drift in px per
 * second, colour (alpha only) and scale of the flake bitmap. update() moves it by the time passed
 * since the previous update.
 */
public class Flake {
    private float x;
    private float y;
    private final float speed;
    private final int color;
    private final float scale;
    private float drift;
    private long lastUpdate;

    Flake(float x, float y, float speed, int color, float scale) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.color = color;
        this.scale = scale;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    public void update() {
        long now = SystemClock.uptimeMillis();
        if (lastUpdate > 0) {
            float seconds = (now - lastUpdate) / 1000f;
            y += speed * seconds;
            x += drift * seconds;
        }
        lastUpdate = now;
    }

    /**
     * Puts the flake back at a new start point, for example once it has left the view.
     */
    void reset(float x, float y, float drift) {
        this.x = x;
        this.y = y;
        this.drift = drift;
    }
}
