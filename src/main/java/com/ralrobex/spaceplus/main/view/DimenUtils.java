/*
 * Converts between pixels, dp and sp, and scales sizes against a 720x1280 dp-based baseline. The
 * public helpers read the context's DisplayMetrics and route through convertUnit, which picks the
 * conversion by unit code. The width and height scale factors are computed once and cached in
 * static fields.
 */
package com.ralrobex.spaceplus.main.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {


	/**
	 * Null until first use; after that every call reuses the cached factor, even if the display
	 * metrics later change.
	 */
	public static Float widthScale, heightScale;

	/**
	 * Unknown unit codes fall through to the default case and return 0.
	 */
	private static float convertUnit(Context context, int from, float comVal,
                                     DisplayMetrics metric) {
		// 6 to 10 are custom codes: px to dp, px to sp, and values scaled to a 720x1280 baseline
		switch (from) {
			// Divides by density, e.g. 90 px at density 3.0 gives 30 dp.
			case 6:
				return comVal / metric.density;

			case TypedValue.COMPLEX_UNIT_SP:
			case TypedValue.COMPLEX_UNIT_DIP:
				return TypedValue.applyDimension(from, comVal, metric);
			default:
				break;
			// Scales by the width factor and then converts the result from dp to px: with a factor
			// of 1.0 and density 3.0, 10 becomes 30 px.
			case 10:
				float w = scaleWidth(context) * comVal;
				return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						w, metric);
			// Applies the height factor only, with no dp-to-px step.
			case 9:
				return scaleHeight(context) * comVal;

			case 8:
				float h = scaleHeight(context) * comVal;
				return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						h, metric);

			// Divides by scaledDensity, so the user's font scale affects the result.
			case 7:
				return comVal / metric.scaledDensity;

		}
		return 0;
	}

	public static int dpToPx(Context context, float dp) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// The cast truncates toward zero: 0.5 dp at density 3.0 gives 1.5, returned as 1.
		return (int) convertUnit(context, TypedValue.COMPLEX_UNIT_DIP, dp,
				metric);
	}

	public static int spToPx(Context context, float sp) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return (int) convertUnit(context, TypedValue.COMPLEX_UNIT_SP, sp,
				metric);
	}

	public static int pxToSp(Context context, float px) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return (int) convertUnit(context, 7, px,
				metric);
	}

	/**
	 * 2 × width / (720 × density): a 1080 px wide screen at density 3.0 gives 2160 / 2160 = 1.0.
	 */
	public static float scaleWidth(Context context) {
		if (widthScale == null) {
			widthScale = 2 * (float) getScreenWidth(context)
					/ (720 * getDensity(context));
		}

		return widthScale;
	}

	public static float scaleHeight(Context context) {
		if (heightScale == null) {
			heightScale = 2 * (float) getScreenHeight(context)
					/ (1280 * getDensity(context));
		}
		return heightScale;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.heightPixels;
	}

	public static float getDensity(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.density;
	}
}
