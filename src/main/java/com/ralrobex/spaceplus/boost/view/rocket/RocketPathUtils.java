/*
 * Builds android Paths from point groups. Each inner array of 2, 4 or 6 floats becomes a line,
 * quadratic or cubic segment that continues from the previous end. createPath starts at the given
 * origin and, if relative, shifts every point by it first.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.graphics.Path;

public class RocketPathUtils {
	/**
	 * 创建路径，根据点来创建
	 */
	public static Path createPath(float[][] points, boolean relative, float opx, float opy){
		Path path = new Path();
		 path.moveTo(opx, opy);
		 if(relative){
			 points = offsetPoints(points, opx, opy);
		 }
		 return buildPath(path, points);
	}
	
	/**
	 * Appends to the given path and returns it; an inner array of any other length returns null,
	 * leaving the segments before it already added.
	 */
	public static Path buildPath(Path oldPath, float[][] points){
		for(int i = 0, n = points.length; i < n; i ++){
			// lineTo or quadTo or cubicTo
			 float[] arr = points[i];
			 if(arr.length == 2){
				 oldPath.lineTo(arr[0], arr[1]);
			 }else if(arr.length == 4){
				 oldPath.quadTo(arr[0], arr[1], arr[2], arr[3]);
			 }else if(arr.length == 6){
				 oldPath.cubicTo(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
			 }else{
				 return null;
			 }
		 }
		 return oldPath;
	}
	
	/**
	 * Returns shifted copies without changing the input: even indices get opx and odd ones opy, so
	 * {18,100} at origin (5,5) becomes {23,105}.
	 */
	private static float[][] offsetPoints(float[][] points, float opx, float opy){
		float[][] rtnPoints = new float[points.length][];

		for(int i = 0, n = rtnPoints.length; i < n; i ++){
			float[] ori = points[i];
			float[] rtn = new float[ori.length];

			for(int j = 0; j < ori.length; j ++){
				if(j % 2 == 0){
					rtn[j] = ori[j] + opx;
				} else {
					rtn[j] = ori[j] + opy;
				}
			}
			rtnPoints[i] = rtn;
		}
		return rtnPoints;
	}
}
