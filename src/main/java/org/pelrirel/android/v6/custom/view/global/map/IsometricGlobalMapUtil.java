/*
 * Converts screen points on the global map into isometric blocks on a 100 by 100 grid.
 * getPointBlock maps a screen point to block coordinates through IsometricUtil, adding 50 to y,
 * and can reject blocks whose id falls outside 0..9999. getLeftEdge runs the reverse mapping,
 * removing that offset, to get a block's reference point on screen. getPointQuadrants compares a
 * point against that reference to find which of four quadrants the point lies in.
 * ScreenPointPosition computes and keeps both results for one point.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.util.IsometricUtil;

public class IsometricGlobalMapUtil {

	public static IsometricBlock getPointBlock(int screnPointX, int screenPointY, boolean checkIfIdIsAllowed) {
		
		Point pointCoordinates = IsometricUtil.screenToIsometric(
				screnPointX, screenPointY, 
				IsometricGlobalMapView.MAP_WIDTH, 
				IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS);
		
		int blockX = pointCoordinates.x;
		// This +50 is undone in getLeftEdge, so the two mappings must change together.
		int blockY = pointCoordinates.y + 50;
		
		IsometricBlock result = new IsometricBlock(blockX, blockY);
		int blockId = result.getId();
		
		if (checkIfIdIsAllowed) {
			// With the check on, any block whose id lies outside 0..9999 turns the result into
			// null.
			if (blockId < 0 || blockId >= 100 * 100) {
				result = null;
			}
		}
		
		return result;
	}

	private static Point getLeftEdge(IsometricBlock block) {
		int blockX = block.getX();
		int blockY = block.getY();
		
		// Subtracting 50 reverses the offset added in getPointBlock.
		int isometricBlockY = blockY - 50;
		PointF leftEdge = IsometricUtil.isometricToScreen(blockX, isometricBlockY, IsometricGlobalMapView.MAP_WIDTH, IsometricGlobalMapView.MAP_HEIGHT, IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS, IsometricGlobalMapView.BLOCK_HEIGHT_IN_PIXELS, 100);
		
		return new Point((int)leftEdge.x, (int)leftEdge.y);
	}
	
	public static Set<Integer> getPointQuadrants(int pointX, int pointY, IsometricBlock block) {
		
		Set<Integer> quadrants = new HashSet<Integer>();
		
		Point leftEdge = getLeftEdge(block);
		
		// topX lies half a block width right of the reference point, and together with leftY it
		// splits the plane into four quadrants.
		int topX = leftEdge.x + IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS / 2 ;
		int leftY = leftEdge.y;
		
		// The comparisons are inclusive, so a point on a dividing line lands in two quadrants, and
		// a point exactly at (topX, leftY) lands in all four.
		if (pointX >= topX && pointY <= leftY) {//first
			quadrants.add(ScreenPointPosition.FIRST_QUADRANT);
		}
		
		if (pointX <= topX && pointY <= leftY) {//second
			quadrants.add(ScreenPointPosition.SECOND_QUADRANT);
		}
		
		if (pointX <= topX && pointY >= leftY) {//third
			quadrants.add(ScreenPointPosition.THIRD_QUADRANT);
		}
		
		if (pointX >= topX && pointY >= leftY) {//forth
			quadrants.add(ScreenPointPosition.FORTH_QUADRANT);
		}
		
		return quadrants;
	}
	
	public static int getBlockIdByCoordinates(int blockX, int blockY) {
		
		boolean isXCorrect = blockX >= 0 && blockX < 100;
		
		int blockId = -1;
		
		if (isXCorrect && (blockY >= 0 && blockY < 100)) {
			
			// Row-major numbering, for example (3, 2) gives 3 + 2 * 100 = 203; a coordinate
			// outside 0..99 leaves -1.
			blockId = blockX + blockY * 100;
		}
		
		return blockId;
	}
	
	public static class ScreenPointPosition {
		
		private IsometricBlock block;
		
		private Set<Integer> quadrants;
		
		public static final int FIRST_QUADRANT = 1;
		
		public static final int SECOND_QUADRANT = 2;
		
		public static final int THIRD_QUADRANT = 3;
		
		public static final int FORTH_QUADRANT = 4;
		
		public ScreenPointPosition(int x, int y) {
			// Passing false means the result is never null here, so getPointQuadrants can always
			// read the block.
			block = IsometricGlobalMapUtil.getPointBlock(x, y, false);
			quadrants = IsometricGlobalMapUtil.getPointQuadrants(x, y, block);
		}
		
		public ScreenPointPosition(Point screenPoint) {
			this(screenPoint.x, screenPoint.y);
		}

		public IsometricBlock getBlock() {
			return block;
		}
		
		public Set<Integer> getQuadrants() {
			return quadrants;
		}
		
		public boolean isInFirstQuadrant() {
			return quadrants.contains(FIRST_QUADRANT);
		}

		public boolean isInSecondQuadrant() {
			return quadrants.contains(SECOND_QUADRANT);
		}
		
		public boolean isInThirdQuadrant() {
			return quadrants.contains(THIRD_QUADRANT);
		}
		
		public boolean isInForthQuadrant() {
			return quadrants.contains(FORTH_QUADRANT);
		}
	}
}
