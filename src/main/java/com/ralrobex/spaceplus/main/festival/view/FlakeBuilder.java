package com.ralrobex.spaceplus.main.festival.view;

/**
 * Collects a flake's start values; build() makes the Flake.
 */
public class FlakeBuilder {
    private float x;
    private float y;
    private float speed;
    private int color;
    private float scale = 1f;

    public FlakeBuilder setX(float x) {
        this.x = x;
        return this;
    }

    public FlakeBuilder setY(float y) {
        this.y = y;
        return this;
    }

    public FlakeBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public FlakeBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public FlakeBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public Flake build() {
        return new Flake(x, y, speed, color, scale);
    }
}
