/*
 * Holds the pixel sizes CheckingView draws with, converted from dp through the application context
 * when the class loads. It also has two helpers that reset the shared Paint and draw a filled or
 * stroked circle in a resource color.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;

public class CheckingViewUtils {
	/**
	 * Static finals are computed once, so these sizes keep the density in effect when the class is
	 * first used.
	 */
	public static final int outerRadius = DimenUtils.dpToPx(SpaceApplication.getContext(), 118);
	public static final int strokeWidth = DimenUtils.dpToPx(SpaceApplication.getContext(), 1);
	public static final int dotRadius = DimenUtils.dpToPx(SpaceApplication.getContext(), 3);
	public static final int gradientHeight = DimenUtils.dpToPx(SpaceApplication.getContext(), 50);
	public static final int lineWidth = DimenUtils.dpToPx(SpaceApplication.getContext(), 1);
	public static final int maxAnimHeight = DimenUtils.dpToPx(SpaceApplication.getContext(), 100);

	/**
	 * Each helper resets the paint first, clearing any shader or alpha the caller left on it
	 * before it draws.
	 */
	public static void drawFilledCircle(Canvas canvas, int colorRes, float x, float y, float radius, Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourceUtil.getColor(colorRes));
		canvas.drawCircle(x, y, radius, paint);
	}

	public static void drawRingStroke(Canvas canvas, float strokeWidth, int colorRes, float x, float y, float radius, Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(ResourceUtil.getColor(colorRes));
		canvas.drawCircle(x, y, radius, paint);
	}
}
