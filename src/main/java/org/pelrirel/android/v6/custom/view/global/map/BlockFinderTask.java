/*
 * Finds, on a background thread, the grid blocks covered by a screen rectangle and reports their
 * ids to a listener on the main thread. doInBackground turns the single Rect into four corner
 * PointPositions and adjusts the corner blocks so that they share diagonals. It then fills two
 * interleaved sets of rows, one from the top-left block and one from a block next to it. Each row
 * steps by (x+1, y+1), and each new row starts one (x+1, y-1) step further on. onPostExecute keeps
 * only non-negative ids and passes them on with the creation time given to the constructor.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Rect;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.custom.view.global.map.GlobalMapPoints.PointPosition;

public final class BlockFinderTask extends AsyncTask<Rect, Void, Set<IsometricBlock>> {

    /**
     * May be null, in which case the computed blocks are discarded.
     */
    private OnBlocksReadyListener listener;
    /**
     * Handed back unchanged alongside the ids in onBlocksReady.
     */
    private long creationTime;
    /**
     * Milliseconds to sleep before computing; zero or a negative value skips the sleep.
     */
    private long delay;

    @Override
    protected final Set<IsometricBlock> doInBackground(Rect... rects) {
        return computeBlocks(rects);
    }

    @Override
    protected final void onPostExecute(Set<IsometricBlock> blocks) {
        super.onPostExecute(blocks);
        // Blocks outside the 100 by 101 grid carry id -1 and are dropped; the set also merges any
        // duplicate ids.
        if (listener != null) {
            Set<Integer> ids = new HashSet<Integer>();
            for (IsometricBlock block : blocks) {
                int fieldId = block.blockId;
                if (fieldId >= 0) {
                    ids.add(fieldId);
                }
            }
            listener.onBlocksReady(creationTime, ids);
        }
    }

    public BlockFinderTask(long timeOfCreation, OnBlocksReadyListener listener, long dellay) {
        super();
        this.listener = listener;
        this.creationTime = timeOfCreation;
        delay = dellay;
    }

    private Set<IsometricBlock> computeBlocks(Rect... params) {
        if (delay > 0) {
            try {
                // An interrupt ends the sleep early; the trace is printed and the computation
                // still goes ahead.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Set<IsometricBlock> allBlocks = new HashSet<IsometricBlock>();
        // Cancellation is checked after the sleep, and anything other than exactly one rect yields
        // an empty result.
        if (!isCancelled() && params.length == 1) {
            Rect rect = params[0];

            // Points
            PointPosition topLeftPointPosition = new PointPosition(rect.left,
                    rect.top);
            PointPosition topRightPointPosition = new PointPosition(
                    rect.right, rect.top);
            PointPosition bottomLeftPointPosition = new PointPosition(
                    rect.left, rect.bottom);
            PointPosition bottomRightPointPosition = new PointPosition(
                    rect.right, rect.bottom);

            // Blocks
            IsometricBlock leftBlock = topLeftPointPosition.block;
            // Both names hold the same top-left corner block, which anchors the odd pass.
            IsometricBlock topLeftBlock = topLeftPointPosition.block;

            IsometricBlock topRightBlock = topRightPointPosition.block;
            // The top-right corner block is kept only if it shares the top-left block's diagonal;
            // otherwise a neighbouring block chosen by getNearestBlock replaces it.
            if (!isAligned(topLeftBlock, topRightBlock)) {
                topRightBlock = getNearestBlock(topRightPointPosition);
            }
            IsometricBlock bottomLeftBlock = findBottomBlock(leftBlock,
                    bottomLeftPointPosition);
            IsometricBlock bottomRightBlock = findBottomBlock(topRightBlock,
                    bottomRightPointPosition);
            // Odd lines
            Set<IsometricBlock> oddLinesBlocks = collectBlocks(
                    leftBlock,
                    topRightBlock,
                    bottomLeftBlock
            );
            // A second cancellation check skips the even pass, but the odd-pass blocks are still
            // returned.
            if(!isCancelled()) {
                allBlocks.addAll(oddLinesBlocks);

                // Even lines
                IsometricBlock startBlock;
                // The even pass starts one step away from the top-left block, chosen by the same
                // quadrant rule that getNearestBlock uses.
                if (topLeftPointPosition.hasQuadrantOne()
                        || topLeftPointPosition.hasQuadrantTwo()) {
                    startBlock = getFirstStepBlock(topLeftPointPosition);
                } else {
                    startBlock = getSecondStepBlock(topLeftPointPosition);
                }
                IsometricBlock topEvenBlock = topRightPointPosition.block;
                if (!isAligned(startBlock, topEvenBlock)) {
                    topEvenBlock = getNearestBlock(topRightPointPosition);
                }
                IsometricBlock leftEvenBlock = findBottomBlock(startBlock,
                        bottomLeftPointPosition);
                IsometricBlock bottomEvenBlock = findBottomBlock(
                        topEvenBlock, bottomRightPointPosition);
                Set<IsometricBlock> evenLinesBlocks = collectBlocks(
                        startBlock,
                        topEvenBlock,
                        leftEvenBlock
                );
                allBlocks.addAll(evenLinesBlocks);
            }
        }

        return allBlocks;
    }

    private IsometricBlock findBottomBlock(IsometricBlock topBlock,
                                           PointPosition bottomPointPosition) {
        IsometricBlock bottomBlock = bottomPointPosition.block;
        int x1 = topBlock.blockX;
        int y1 = topBlock.blockY;
        int x2 = bottomBlock.blockX;
        int y2 = bottomBlock.blockY;

        // Equal x+y sums put the bottom block on the (x-1, y+1) line from the top block: top (5,2)
        // and bottom (3,4) give 5-3 == 4-2, so the bottom block is kept.
        boolean equal = x1 - x2 == y2 - y1;
        if (equal) {
            return bottomPointPosition.block;
        } else {
            return getNearestBlock(bottomPointPosition);
        }
    }

    private static boolean isAligned(IsometricBlock left,
                                     IsometricBlock right) {
        int x1 = left.blockX;
        int y1 = left.blockY;
        int x2 = right.blockX;
        int y2 = right.blockY;

        // True when both coordinates change by the same amount, e.g. (3,5) and (6,8) both change
        // by 3.
        boolean equal = x2 - x1 == y2 - y1;
        return equal;
    }

    private static IsometricBlock getFirstStepBlock(
            PointPosition pointPosition) {
        IsometricBlock block = pointPosition.block;
        int x = block.blockX;
        int y = block.blockY;
        int newX;
        int newY;
        // Quadrant two steps to x-1; otherwise the step is to y+1.
        if (pointPosition.hasQuadrantTwo()) {
            newX = x - 1;
            newY = y;
        } else {
            newX = x;
            newY = y + 1;
        }
        return new IsometricBlock(newX, newY);
    }

    private static IsometricBlock getSecondStepBlock(
            PointPosition pointPosition) {
        IsometricBlock block = pointPosition.block;
        int x = block.blockX;
        int y = block.blockY;
        int newX;
        int newY;
        // Quadrant 3 steps to y-1; otherwise the step is to x+1.
        if (pointPosition.quadrants.contains(3)) {
            newX = x;
            newY = y - 1;
        } else {
            newX = x + 1;
            newY = y;
        }
        return new IsometricBlock(newX, newY);
    }

    private IsometricBlock getNearestBlock(PointPosition pointPosition) {
        IsometricBlock nearestBlock;
        // Points with quadrant one or two take the first-step neighbour; all others take the
        // second-step neighbour.
        if (pointPosition.hasQuadrantOne() || pointPosition.hasQuadrantTwo()) {
            nearestBlock = getFirstStepBlock(pointPosition);
        } else {
            nearestBlock = getSecondStepBlock(pointPosition);
        }
        return nearestBlock;
    }

    private Set<IsometricBlock> collectBlocks(
            IsometricBlock leftBlock,
            IsometricBlock topBlock,
            IsometricBlock rightBlock
    ) {
        Set<IsometricBlock> allBlocks = new HashSet<IsometricBlock>();
        int leftX = leftBlock.blockX;
        int leftY = leftBlock.blockY;
        int rightX = rightBlock.blockX;
        int rightY = rightBlock.blockY;

        int currentX = leftX;
        int currentY = leftY;
        // The row length comes from left and top: left (2,5) and top (4,7) give 3, so the first
        // row is (2,5), (3,6), (4,7).
        int horizontalDistance = topBlock.blockX - leftBlock.blockX + 1;
        // Rows continue until x passes or y falls below the third argument; with left (2,5) and
        // third (3,4), rows start at (2,5) and (3,4) and stop at (4,3).
        while (currentX <= rightX && currentY >= rightY) {
            int startCurrentBlockHorizontalX = currentX
                    + horizontalDistance - 1;
            int startCurrentBlockHorizontalY = currentY
                    + horizontalDistance - 1;
            IsometricBlock rightHorizontalBlock = new IsometricBlock(
                    startCurrentBlockHorizontalX,
                    startCurrentBlockHorizontalY
            );
            IsometricBlock leftHorizontalBlock = new IsometricBlock(
                    currentX,
                    currentY
            );
            // horizontal layer blocks
            Set<IsometricBlock> horizontalLayerBlocks = collectRangeBlocks(
                    leftHorizontalBlock,
                    rightHorizontalBlock
            );
            allBlocks.addAll(horizontalLayerBlocks);
            currentX++;
            currentY--;
        }
        return allBlocks;
    }

    private static Set<IsometricBlock> collectRangeBlocks(
            IsometricBlock leftBlock,
            IsometricBlock rightBlock
    ) {
        Set<IsometricBlock> allBlocks = new HashSet<IsometricBlock>();
        int leftX = leftBlock.blockX;
        int leftY = leftBlock.blockY;
        int rightX = rightBlock.blockX;
        int rightY = rightBlock.blockY;

        int loopX = leftX;
        int loopY = leftY;
        // Both coordinates rise together, so the walk stops as soon as either passes the right
        // block; a left block beyond the right one gives an empty set.
        while (loopX <= rightX && loopY <= rightY) {
            IsometricBlock b = new IsometricBlock(loopX, loopY);
            allBlocks.add(b);
            loopX++;
            loopY++;
        }
        return allBlocks;
    }

    public interface OnBlocksReadyListener {
        void onBlocksReady(long timeCreated, Set<Integer> blocks);
    }
}
