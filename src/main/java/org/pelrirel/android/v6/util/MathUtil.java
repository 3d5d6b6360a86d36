/*
 * Static geometry helpers: a ray-casting point-in-polygon test, the four corner vertices of an
 * isometric tile zone, and a check whether a vertical span strictly straddles a sloped line's
 * height.
 */
package org.pelrirel.android.v6.util;

import android.graphics.PointF;

public class MathUtil {

	
	private static final float K = 0.5f;

	private MathUtil() {
	}
	
	public static boolean isPointInPolygon(int npoints, float[] xpoints, float[] ypoints, float x, float y) {
		boolean result = false;
		int i, j;
		// j trails i, so each pass tests edge (j,i), starting with the closing edge from the last
		// point; each crossing right of x toggles result.
		for(i = 0, j = npoints - 1; i < npoints; j = i++) {
			if(((ypoints[i] > y) != (ypoints[j] > y)) && (x < (xpoints[j] - xpoints[i]) * (y - ypoints[i]) / (ypoints[j] - ypoints[i]) + xpoints[i])) {
				if (result)
					result = false;
				else
					result = true;
			}
		}
		return result;
	}
	
	public static void calculateZoneVerts(PointF coords,int width, int height, float[] vertX, float[] vertY, int tileW, int tileH) {
		vertX[0] = coords.x;
		vertY[0] = coords.y;
		// Example: height 1, tileW 64, tileH 32 puts vertex 1 at x+32, y-16.
		vertX[1] = coords.x + (int) ( (height * tileW / 2f));
		vertY[1] = coords.y - (int) ( (height * tileH / 2f));
		vertX[2] = coords.x + (int) ( ( (width + height) * tileW / 2f));
		vertY[2] = coords.y + (int) ( ( (width - height) * tileH / 2f));
		vertX[3] = coords.x + (int) ( (width * tileW / 2f));
		vertY[3] = coords.y + (int) ( (width * tileH / 2f));
	}
	
	public static boolean isSectionIntersect(float ax, float ay, float by, float cx, float cy) {
		float line = (ay + cy + K * (cx - ax)) / 2f;
		float min = Math.min(ay, by);
		float max = Math.max(ay, by);
		
		// The comparisons are strict, so a span that only touches the line at either end returns
		// false.
		return min < line && max > line;
	}
}
