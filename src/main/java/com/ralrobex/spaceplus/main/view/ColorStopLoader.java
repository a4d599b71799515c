package com.ralrobex.spaceplus.main.view;

import android.graphics.Color;

/**
 * Colour scales for values that turn from "fine" to "bad": type "1" is a junk size in bytes, type
 * "2" a usage percent (0-100). Each scale is a DataSeries of five stops built from three levels
 * (low blue, middle orange, high red): xValues hold the solid colour of each stop, rowValues the
 * top and bottom colours of the text gradient, and floatValues / longValues the stop positions.
 * Between two stops the colours are blended linearly; past the last stop the last colour holds.
 */
public final class ColorStopLoader {

    public static final String TYPE_SIZE = "1";
    public static final String TYPE_PERCENT = "2";

    private static final long MB = 1024L * 1024L;

    private static final int[] LEVEL_COLORS = {0xFF2196F3, 0xFFFF9800, 0xFFF44336};
    private static final int[][] LEVEL_GRADIENTS = {
            {0xFF64B5F6, 0xFF1976D2},
            {0xFFFFC107, 0xFFF57C00},
            {0xFFFF8A65, 0xFFD32F2F}};

    /**
     * Percent scale, as fractions of 100: blue up to 50 %, orange by 70 %, red from 90 %. The
     * positions also place the colours on the home gauge, which is why they run from 0 to 1.
     */
    private static final DataSeries PERCENT_STOPS = DataSeries.fromFloats(LEVEL_COLORS, LEVEL_GRADIENTS,
            new float[]{0f, 0.5f, 0.7f, 0.9f, 1f});

    /**
     * Junk-size scale: blue up to 100 MB, orange by 300 MB, red from 800 MB.
     */
    private static final DataSeries SIZE_STOPS = DataSeries.fromLongs(LEVEL_COLORS, LEVEL_GRADIENTS,
            new long[]{0L, 100 * MB, 300 * MB, 800 * MB, 2048 * MB});

    private ColorStopLoader() {
    }

    /**
     * The stops of a scale; any type other than "1" gives the percent scale.
     */
    public static DataSeries getColorStops(String type) {
        return TYPE_SIZE.equals(type) ? SIZE_STOPS : PERCENT_STOPS;
    }

    /**
     * The colour for a value. stepped gives the flat colour of the band the value falls in (for
     * backgrounds); otherwise the colour is blended between the two nearest stops (for text).
     */
    public static int getColor(long value, boolean stepped, String type) {
        DataSeries s = getColorStops(type);
        float[] pos = locate(s, value);
        int i = (int) pos[0];
        if (stepped) {
            return s.xValues[i];
        }
        return blend(s.xValues[i], s.xValues[Math.min(i + 1, s.xValues.length - 1)], pos[1]);
    }

    /**
     * Writes the top colour of the value's text gradient into startEnd[0] and the bottom colour
     * into startEnd[1].
     */
    public static void loadStops(long value, int[] startEnd, String type) {
        DataSeries s = getColorStops(type);
        float[] pos = locate(s, value);
        int i = (int) pos[0];
        int next = Math.min(i + 1, s.rowValues.length - 1);
        startEnd[0] = blend(s.rowValues[i][0], s.rowValues[next][0], pos[1]);
        startEnd[1] = blend(s.rowValues[i][1], s.rowValues[next][1], pos[1]);
    }

    /**
     * Returns {segment index, fraction inside the segment}. Values below the first stop sit at its
     * start, values past the last stop at its end.
     */
    private static float[] locate(DataSeries s, long value) {
        int count = s.mode == 0 ? s.floatValues.length : s.longValues.length;
        double v = s.mode == 0 ? value / 100.0 : value;
        for (int i = 0; i < count - 1; i++) {
            double from = stop(s, i);
            double to = stop(s, i + 1);
            if (v < to) {
                if (v <= from || to <= from) {
                    return new float[]{i, 0f};
                }
                return new float[]{i, (float) ((v - from) / (to - from))};
            }
        }
        return new float[]{count - 1, 0f};
    }

    private static double stop(DataSeries s, int i) {
        return s.mode == 0 ? s.floatValues[i] : s.longValues[i];
    }

    private static int blend(int from, int to, float f) {
        if (f <= 0f) {
            return from;
        }
        if (f >= 1f) {
            return to;
        }
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
