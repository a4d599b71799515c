package com.ralrobex.spaceplus.junk.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a line of text about its horizontal centre line, like a flip counter: the new text turns
 * in, the old one turns out, upwards or downwards.
 */
class Rotate3dAnimation extends Animation {
    final View view;
    private final float fromDegrees;
    private final float toDegrees;
    private final boolean turnIn;
    private final boolean turnUp;
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    Rotate3dAnimation(View view, float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
        this.view = view;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.turnIn = turnIn;
        this.turnUp = turnUp;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // The text moves away from the line it turns about: half its height at the edge.
        float depth = centerY * (turnIn ? 1f - interpolatedTime : interpolatedTime);
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0, turnUp == turnIn ? -depth : depth, 0);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
