package com.ralrobex.spaceplus.junk.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Path of an icon flying into the black hole: a quadratic curve bent by a control point placed
 * along the view's width by the icon's place in the list, so the icons fly on different curves.
 */
class BezierEvaluator implements TypeEvaluator<PointF> {
    final CleanAnimaFlameView view;
    private final float length;

    BezierEvaluator(CleanAnimaFlameView view, float length) {
        this.view = view;
        this.length = length;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float controlX = view.getWidth() * length;
        float controlY = Math.min(start.y, end.y) - view.getHeight() * length / 4f;
        float u = 1f - t;
        PointF point = new PointF();
        point.x = u * u * start.x + 2 * u * t * controlX + t * t * end.x;
        point.y = u * u * start.y + 2 * u * t * controlY + t * t * end.y;
        return point;
    }
}
