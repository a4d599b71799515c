/*
 * Samples four polyline curves by distance along each path and returns their heights at a
 * fraction. Points are given on a 120 by 100 grid and scaled in place to the unit square once, at
 * class load. getValues walks offset times each path's full length and keeps the y of that point.
 * Since the walk follows arc length rather than x, steep stretches use up more of the offset.
 * Results share one array that every call reuses.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class RocketSpreadPaths {

	/**
	 * Each list starts at (0,0) and ends at {120,100}, so after scaling every curve runs from y 0
	 * to y 1.
	 */
	static float[][] TRAJ_POINTS_1 = new float[][]{
			new float[]{0,0},
			new float[]{45,25},
			new float[]{60,50},
			new float[]{100,75},
			new float[]{120,100}
	};
	
	static float[][] TRAJ_POINTS_2 = new float[][]{
			new float[]{0,0},
			new float[]{5,0},
			new float[]{15,20},
			new float[]{35,40},
			new float[]{55f,60f},
			new float[]{90f,80f},
			new float[]{110f,100f},
			new float[]{120f,100f}
	};
	
	static float[][] TRAJ_POINTS_3 = new float[][]{
			new float[]{0,0},
			new float[]{5,0},
			new float[]{15,20},
			new float[]{20,40},
			new float[]{25,60},
			new float[]{45,80},
			new float[]{80f,100f},
			new float[]{120f,100f}
	};
	
	static float[][] TRAJ_POINTS_4 = new float[][]{
			new float[]{0,0},
			new float[]{5,0},
			new float[]{15,20},
			new float[]{20,40},
			new float[]{25,60},
			new float[]{35,80},
			new float[]{70f,100f},
			new float[]{120f,100f}
	};
	
	static {
		normalize(TRAJ_POINTS_1, 120f);
		normalize(TRAJ_POINTS_2, 120f);
		normalize(TRAJ_POINTS_3, 120f);
		normalize(TRAJ_POINTS_4, 120f);
	}
	
	/**
	 * Scratch arrays reused by every getValues call: posTan receives the x,y of each sampled
	 * point, and results is returned to the caller.
	 */
	float[] results = new float[4];
	float[] posTan = new float[2];
	Path path1 = RocketPathUtils.createPath(TRAJ_POINTS_1, true, 0, 0);
	Path path2 = RocketPathUtils.createPath(TRAJ_POINTS_2, true, 0, 0);
	Path path3 = RocketPathUtils.createPath(TRAJ_POINTS_3, true, 0, 0);
	Path path4 = RocketPathUtils.createPath(TRAJ_POINTS_4, true, 0, 0);
	
	/**
	 * With forceClosed false, the length covers only the drawn segments, without a line back to
	 * the start.
	 */
	PathMeasure measure1 = new PathMeasure(path1, false);
	PathMeasure measure2 = new PathMeasure(path2, false);
	PathMeasure measure3 = new PathMeasure(path3, false);
	PathMeasure measure4 = new PathMeasure(path4, false);
	
	/**
	 * width is 120 for every list here, and y is always divided by 100, so {45,25} becomes
	 * {0.375,0.25}.
	 */
	private static void normalize(float[][] points, float width){
		for(int i = 0; i < points.length; i ++){
			for(int j = 0; j < points[i].length; j ++){
				if(j % 2 == 0){
					points[i][j] /= width;
				} else {
					points[i][j] /= 100f;
				}
			}
		}
	}
	/**
	 * PathMeasure pins the distance to the path, so offset 0 gives 0 and offset 1 gives 1 for
	 * every curve. Curve 1 is about 1.45 long, so offset 0.5 walks about 0.72, lands near the end
	 * of its second segment, and gives y ≈ 0.49.
	 */
	public float[] getValues(float offset) {
		measure1.getPosTan(measure1.getLength() * offset, posTan, null);
		results[0] = posTan[1];
		
		measure2.getPosTan(measure2.getLength() * offset, posTan, null);
		results[1] = posTan[1];
		
		measure3.getPosTan(measure3.getLength() * offset, posTan, null);
		results[2] = posTan[1];
		
		measure4.getPosTan(measure4.getLength() * offset, posTan, null);
		results[3] = posTan[1];
		
		return results;
	}
}
