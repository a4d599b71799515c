/*
 * Turns four point lists into path-based interpolators and samples all four at one fraction.
 * Points are written on a 120 by 100 grid and scaled in place to the unit square once, at class
 * load. They are joined by straight lines from the origin, so each curve rises from 0 to 1 at its
 * own speed. getValues reuses one array, so callers copy the values out before the next call.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.graphics.Path;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class RocketInterpolators {
	static float[][] CURVE_POINTS_1 = new float[][]{
			new float[]{0,0},
			new float[]{18,100},
			new float[]{120,100}
	};
	static float[][] CURVE_POINTS_2 = new float[][]{
			new float[]{0,0},
			new float[]{5,10},
			new float[]{35,100},
			new float[]{120,100}
	};
	static float[][] CURVE_POINTS_3 = new float[][]{
			new float[]{0,0},
			new float[]{5,5},
			new float[]{70,100},
			new float[]{120,100}
	};
	
	static float[][] CURVE_POINTS_4 = new float[][]{
			new float[]{0,0},
			new float[]{5,5},
			new float[]{25,50},
			new float[]{80,100},
			new float[]{120,100},
	};

	
	static {
		normalize(CURVE_POINTS_1);
		normalize(CURVE_POINTS_2);
		normalize(CURVE_POINTS_3);
		normalize(CURVE_POINTS_4);
	}
	
	/**
	 * Shared output array that every getValues call overwrites.
	 */
	float[] results = new float[4];
	/**
	 * An origin of 0,0 leaves the points unshifted after the leading moveTo(0,0).
	 */
	Path path1 = RocketPathUtils.createPath(CURVE_POINTS_1, true, 0, 0);
	Path path2 = RocketPathUtils.createPath(CURVE_POINTS_2, true, 0, 0);
	Path path3 = RocketPathUtils.createPath(CURVE_POINTS_3, true, 0, 0);
	Path path4 = RocketPathUtils.createPath(CURVE_POINTS_4, true, 0, 0);
	
	Interpolator interpolator1 = toInterpolator(path1);
	Interpolator interpolator2 = toInterpolator(path2);
	Interpolator interpolator3 = toInterpolator(path3);
	Interpolator interpolator4 = toInterpolator(path4);
	
	/**
	 * Divides even indices (x) by 120 and odd indices (y) by 100 in place, so {18,100} becomes
	 * {0.15,1}. The arrays are static, and a second pass would shrink them again, so only the
	 * static block calls this.
	 */
	private static void normalize(float[][] points){
		for(int i = 0; i < points.length; i ++){
			for(int j = 0; j < points[i].length; j ++){
				if(j % 2 == 0){
					points[i][j] /= 120f;
				} else {
					points[i][j] /= 100f;
				}
			}
		}
	}

	/**
	 * PathInterpolatorCompat needs a path from (0,0) to (1,1) whose x never goes back; each list
	 * here ends at {120,100}, which is (1,1), with x rising.
	 */
	private Interpolator toInterpolator(Path path){
        return PathInterpolatorCompat.create(path);
	}
	
	/**
	 * Index k holds curve k+1 at offset; for example, curve 1 is already at 1 when offset is 0.15,
	 * since its second point is (0.15,1).
	 */
	public float[] getValues(float offset){
		results[0] = interpolator1.getInterpolation(offset);
		results[1] = interpolator2.getInterpolation(offset);
		results[2] = interpolator3.getInterpolation(offset);
		results[3] = interpolator4.getInterpolation(offset);
		
		return results;
	}
}
