/*
 * Holds a grid cell's x and y and an id derived from them; equals and hashCode use only x and y.
 */
package org.pelrirel.android.v6.custom.view.global.map;

public final class IsometricBlock {
    int blockId;
    int blockX;
    int blockY;

    public IsometricBlock(int x, int y) {
        blockX = x;
        blockY = y;
        // The id is y * 100 + x when x is in 0..99 and y is in 0..100, otherwise -1. For example,
        // (7, 3) gives 307.
        blockId = (x >= 0 && x < 100) && (y >= 0 && y < 101) ? y * 100 + x : -1;
    }

    @Override
    public final String toString() {
        return "IsometricBlock{" + "id=" + blockId + ", x=" + blockX + ", y=" + blockY + '}';
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IsometricBlock) {
            IsometricBlock b = (IsometricBlock) obj;
            return this.blockX == b.blockX && this.blockY == b.blockY;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Distinct cells can share a hash, e.g. (0,17) and (3,0) both give 51.
        return (blockX * 17) + (blockY * 3);
    }
}
