/*
 * Holds one tile's placement, size, texture and vertex data; its identity is the key plus tile
 * coordinates.
 */
package ui.render;

public class TileData<T> {
    public T key;
    public int tileX;
    public int tileY;
    public String name;
    public float vertices[];
    public int layerDepth;
    public float scaleX;
    public float scaleY;
    public int tileIndex;
    public float[] texCoords;
    public int tileWidth;
    public int offsetY;
    public int orderIndex;
    public int tileHeight;
    public int offsetX;

    /**
     * Equal tiles need equal keys and equal coordinates; the receiver's key must be non-null
     * because key.equals is called on it.
     */
    @Override
    public final boolean equals(final Object object) {
        if (object != null && object instanceof TileData<?>) {
            TileData<?> tiledata = (TileData<?>) object;
            return this.key.equals(tiledata.key)
                    && (this.tileX == tiledata.tileX && this.tileY == tiledata.tileY);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only coordinates are hashed, which stays consistent with equals; (2,5) and (9,2) both
        // hash to 41.
        return this.tileX * 3 + this.tileY * 7;
    }
}
