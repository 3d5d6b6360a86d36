/*
 * Locates a screen point on the isometric global map. It finds the block containing the point and
 * records which quadrants around that block's reference center the point falls in. BlockFinderTask
 * uses the block and quadrants to snap rectangle corners to neighbouring blocks.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.util.IsometricUtil;

public final class GlobalMapPoints {

    public static final class PointPosition {

        IsometricBlock block;
        /**
         * Quadrants 1 to 4 around the reference center, with screen y growing downward: 1 is
         * right-above, 2 left-above, 3 left-below and 4 right-below.
         */
        Set<Integer> quadrants;

        public PointPosition(int x, int y) {
            Point p = IsometricUtil.screenToIsometric(x,
                    y,
                    IsometricGlobalMapView.MAP_WIDTH_PIXELS,
                    IsometricGlobalMapView.BLOCK_WIDTH_PIXELS
            );
            int blockX = (p.x);
            // Tile y is shifted by 50 into block coordinates; isometricToScreen below undoes the shift
            // to find that block's screen position.
            int blockY = (p.y + 50);
            this.block = new IsometricBlock(blockX, blockY);

            IsometricBlock block = this.block;
            Set<Integer> quadrants = new HashSet<Integer>();
            PointF center = IsometricUtil.isometricToScreen(
                    block.blockX,
                    block.blockY - 50,
                    IsometricGlobalMapView.MAP_WIDTH_PIXELS,
                    IsometricGlobalMapView.MAP_HEIGHT_PIXELS,
                    IsometricGlobalMapView.BLOCK_WIDTH_PIXELS,
                    IsometricGlobalMapView.BLOCK_HEIGHT_PIXELS,
                    100
            );
            Point currentCenter = new Point((int) center.x, (int) center.y);
            // The reference center lies half a horizontal step to the right of the point returned
            // by isometricToScreen.
            int centerX = currentCenter.x + IsometricGlobalMapView.BLOCK_WIDTH_PIXELS / 2;
            int centerY = currentCenter.y;
            // Comparisons are inclusive, so a point on a center line lands in two quadrants, and a
            // point exactly at the center lands in all four.
            if (x >= centerX && y <= centerY) {
                quadrants.add(1);
            }
            if (x <= centerX && y <= centerY) {
                quadrants.add(2);
            }
            if (x <= centerX && y >= centerY) {
                quadrants.add(3);
            }
            if (x >= centerX && y >= centerY) {
                quadrants.add(4);
            }
            this.quadrants = quadrants;
        }

        /**
         * Quadrant 1 or 2 means the point is at or above the center line.
         */
        public final boolean hasQuadrantOne() {
            return quadrants.contains(1);
        }

        public final boolean hasQuadrantTwo() {
            return quadrants.contains(2);
        }
    }
}
