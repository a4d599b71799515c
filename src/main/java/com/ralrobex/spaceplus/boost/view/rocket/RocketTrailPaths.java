/*
 * Samples four trail-shaped polyline curves the same way RocketSpreadPaths does. Each curve rises
 * from 0 to 1 near the start, holds at 1, and then drops back to 0 at its own x. Curves 2 to 4
 * then run flat at 0 to the end. getValues walks offset times each path's length and returns the y
 * there, in one reused array.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class RocketTrailPaths {

	/**
	 * Curve 1 returns to 0 only at the very end; the others come down earlier (x 110, 90, 75) and
	 * stay at 0.
	 */
	static float[][] TRAJ_POINTS_1 = new float[][]{
			new float[]{0,0},
			new float[]{7,0},
			new float[]{10,100},
			new float[]{100,100},
			new float[]{120,0}
	};
	static float[][] TRAJ_POINTS_2 = new float[][]{
			new float[]{0,0},
			new float[]{8,0},
			new float[]{9,100},
			new float[]{90,100},
			new float[]{110,0},
			new float[]{120f,0}
	};
	static float[][] TRAJ_POINTS_3 = new float[][]{
			new float[]{0,0},
			new float[]{8,0},
			new float[]{9,100},
			new float[]{80,100},
			new float[]{90,0},
			new float[]{120f,0}
	};
	static float[][] TRAJ_POINTS_4 = new float[][]{
			new float[]{0,0},
			new float[]{8,0},
			new float[]{9,100},
			new float[]{70f,100},
			new float[]{75,0},
			new float[]{120f,0}
	};
	static {
		// Scaling by 120 and 100 turns {7,0} into about {0.058,0} and {10,100} into about
		// {0.083,1}.
		normalize(TRAJ_POINTS_1, 120f);
		normalize(TRAJ_POINTS_2, 120f);
		normalize(TRAJ_POINTS_3, 120f);
		normalize(TRAJ_POINTS_4, 120f);
	}

	/**
	 * Scratch arrays shared by every getValues call; the returned array is overwritten by the next
	 * call.
	 */
	float[] results = new float[4];
	float[] posTan = new float[2];
	Path path1 = RocketPathUtils.createPath(TRAJ_POINTS_1, true, 0, 0);
	Path path2 = RocketPathUtils.createPath(TRAJ_POINTS_2, true, 0, 0);
	Path path3 = RocketPathUtils.createPath(TRAJ_POINTS_3, true, 0, 0);
	Path path4 = RocketPathUtils.createPath(TRAJ_POINTS_4, true, 0, 0);
	
	PathMeasure measure1 = new PathMeasure(path1, false);
	PathMeasure measure2 = new PathMeasure(path2, false);
	PathMeasure measure3 = new PathMeasure(path3, false);
	PathMeasure measure4 = new PathMeasure(path4, false);

	/**
	 * Same scaling as in the other curve classes, applied in place to the static lists, so it runs
	 * once from the static block.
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
	 * The near-vertical rise takes up much of each length, so small offsets already lift y. Curve
	 * 1 is about 2.82 long: offset 0.1 walks 0.28, lands on the rise and gives y ≈ 0.22, while
	 * offset 0.5 lands on the top and gives 1.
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
