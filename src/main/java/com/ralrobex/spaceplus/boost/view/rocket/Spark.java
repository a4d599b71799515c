package com.ralrobex.spaceplus.boost.view.rocket;

/**
 * One vertical line of RocketBackgroundView: its top end (x, y) and its length, in pixels.
 */
class Spark {
    final float x;
    final float y;
    final float length;

    Spark(float x, float y, float length) {
        this.x = x;
        this.y = y;
        this.length = length;
    }
}
