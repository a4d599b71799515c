/*
 * Static helpers that advance and fade one particle per frame. moveSnow shifts straight-moving
 * particles by their speed and places diagonal ones along a 45-degree line from the reference
 * point it is given. It then disables any particle that has left the allowed box. fadeSnow lowers
 * the alpha and disables faint particles.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.graphics.Point;

public class SnowMotion {
    public static void moveSnow(Particle snowSpecs, int height, int width) {
        Point pos = snowSpecs.getPosition();
        int step = snowSpecs.getSpeed();

        // Codes below 4 are the straight directions, so only they take the plain axis step.
        if (snowSpecs.getDirection().getValue() < 4) {
            switch (snowSpecs.getDirection()) {
                case TO_UP:
                    pos.y = pos.y - step;
                    break;
                case TO_DOWN:
                    pos.y = pos.y + step;
                    break;
                case TO_LEFT:
                    pos.x = pos.x - step;
                    break;
                case TO_RIGHT:
                    pos.x = pos.x + step;
                    break;
            }
        } else {
            // The height argument serves as the x reference and width as the y reference. Each
            // frame, the particle is pushed one step further from that point along its diagonal.
            // For example, with reference (150, 150), a particle at (150, 150) and step 4,
            // TO_UPRIGHT gives distance 4 and preStep 3, so (153, 147). The next frame gives
            // distance 8 and preStep 6, so (156, 144).
            int preStep = (int) offsetFromLength(distance(height, width, pos.x, pos.y, step));
            switch (snowSpecs.getDirection()) {
                case TO_UPLEFT:
                    pos.y = width - preStep;
                    pos.x = height - preStep;
                    break;
                case TO_UPRIGHT:
                    pos.y = width - preStep;
                    pos.x = preStep + height;
                    break;
                case TO_DOWNLEFT:
                    pos.y = width + preStep;
                    pos.x = height - preStep;
                    break;
                case TO_DOWNRIGHT:
                    pos.y = width + preStep;
                    pos.x = preStep + height;
                    break;
            }

        }

        snowSpecs.setPosition(pos);
        // The particle stays enabled while each coordinate lies between minus its width and twice
        // the centre on that axis. For example, centre x 150 and width 20 give -20..300 for x.
        int outSizeBottom = -snowSpecs.getWidth();
        int outSizeRight = 2 * height;
        int outSizeDown = 2 * width;
        if (pos.y >= outSizeBottom && pos.x >= outSizeBottom && pos.x <= outSizeRight && pos.y <= outSizeDown) {
        } else {
            snowSpecs.setEnabled(false);
        }

    }

    /**
     * Euclidean distance rounded to a whole number, plus step, so the result is at least step even
     * when the two points coincide.
     */
    public static long distance(int x1, int y1, int x2, int y2, int step) {
        double dX = Math.abs(x1 - x2);
        double dY = Math.abs(y1 - y2);
        return Math.round(Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2))) + step;
    }

    /**
     * Per-axis offset of a 45-degree move of the given length: the length divided by the square
     * root of 2, rounded, so 8 gives 6.
     */
    public static long offsetFromLength(long length) {
        return Math.round(Math.sqrt(Math.pow(length, 2) / 2));
    }

    public static void fadeSnow(Particle particle) {
        // Alpha drops by half the speed each call, using integer division; alpha 255 with speed 5
        // gives 253.
        int step = particle.getAlpha() - particle.getSpeed() / 2;
        // Below 60 the particle is disabled, but its alpha is still stored, held to at least 10.
        if (step < 60) {
            particle.setEnabled(false);
        }
        step = step < 10 ? 10 : step;
        particle.setAlpha(step);
    }
}
