/*
 * Converts between isometric tile coordinates and screen pixels for a diamond tile grid, in both
 * directions.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Point;
import android.graphics.PointF;

public class IsometricUtil {
	private IsometricUtil() {
	}
		
	/**
	 * Example: screen 800x600, tiles 64x32, ix 1, iy 2 gives x 200+3*32=296 and y 150-1*16=134. An
	 * odd mapW shifts this by a quarter tile to (280,142).
	 */
	public static PointF isometricToScreen(int ix, int iy, int screenW, int screenH, int tileW, int tileH, int mapW) {
		PointF coords = new PointF();		
		float x = ( 	(screenW / 4f) + ((ix + iy) *  (tileW / 2f))  );
		float y = ( 	(screenH / 4f) - ((iy - ix) * (tileH / 2f))  );
		if(mapW % 2 != 0) {
			x -= tileW / 4f;
			y += tileH / 4f;
		}
		coords.x = x;
		coords.y = y;
		return coords;
	}
	
	public static Point screenToIsometric(float sx, float sy, int screenW, int tileW) {
		Point isoCoords = new Point();
		// screenW / 2 uses integer division, and floor gives the correct tile for negative values
		// too, where a plain int cast would round toward zero.
		int x = (int) Math.floor(  (sx + (2 * sy) - (screenW / 2)) / tileW    ) ;
		int y = (int) Math.floor(  (sx - (2 * sy)) / tileW    );
		isoCoords.x = x;
		isoCoords.y = y;
		return isoCoords;
	}
}
