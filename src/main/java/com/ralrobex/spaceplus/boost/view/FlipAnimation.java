package com.ralrobex.spaceplus.boost.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis around centerX and centerY. The camera push-back is deepest
 * halfway through.
 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private Camera camera;
    private FlipListener flipListener;

    /**
     * Creates a 3D flip animation between two degrees.
     * <p/>
     * If the animation needs to be reversed, switch the degree arguments.
     *
     * @param fromDegrees Initial angle from which to start the animation
     * @param toDegrees   Final angle at which to finish the animation
     * @param centerX     Origin on X axis
     * @param centerY     Origin on Y axis
     */
    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        // Z push at the midpoint; at time 0.25 depthZ is 0.25 * 310 = 77.5.
        depth = 310.0f;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation must not run before initialize.
        this.camera = new Camera();
    }

    /**
     * Sets the listener to handle callbacks during the animation
     */
    public void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        boolean shouldReverse = false;
        if (flipListener != null) {
            flipListener.onProgress(interpolatedTime);
        }

        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        // Past halfway the angle is shifted by 180. For a flip from 0 to 180 at time 0.75, 135
        // becomes -45, so the back face is not drawn mirrored.
        if (interpolatedTime > 0.5f) {
            shouldReverse = true;
        }

        if (shouldReverse) {
            degrees -= 180;
        }

        // Push the view away from the camera, deepest at the middle of the flip
        float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * depth;

        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin before the camera matrix and back after it, so the
        // rotation turns about the center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
