/*
 * Holds one chart series whose values are floats (mode 0) or longs (mode 1); each factory widens
 * three x positions and rows to five by repeating the first and last.
 */
package com.ralrobex.spaceplus.main.view;

public class DataSeries {

    public int mode;//0,float;1,long

    public int[] xValues;
    public float[] floatValues;
    public long[] longValues;
    public int[][] rowValues;

    public static DataSeries fromFloats(int[] x, int[][] row, float[] values) {
        DataSeries series = new DataSeries();
        // For example, x {10,20,30} becomes {10,10,20,30,30}; x and row need at least three
        // entries, and the values array is kept as passed.
        series.xValues = new int[]{x[0], x[0], x[1], x[2], x[2]};
        series.rowValues = new int[][]{row[0], row[0], row[1], row[2], row[2]};
        series.mode = 0;
        series.floatValues = values;
        return series;
    }

    public static DataSeries fromLongs(int[] x, int[][] row, long[] values) {
        DataSeries series = new DataSeries();
        series.xValues = new int[]{x[0], x[0], x[1], x[2], x[2]};
        series.rowValues = new int[][]{row[0], row[0], row[1], row[2], row[2]};
        series.mode = 1;
        series.longValues = values;
        return series;
    }
}
