/*
 * Holds one placeable item's position, size and drawing data. Identity depends only on name and x,
 * y.
 */
package app.map.render;

public class MapObject<T> {
    public int x;
    public int y;
    public int z;
    public int width;
    public int height;
    public int level;
    public int rows;
    public String name;
    public String textureName;
    public float scale;
    public float alpha;
    public float[] uvCoords;
    public int colorIndex;
    public int rotation;

    public float[] positions;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof MapObject) {
            MapObject other = (MapObject) obj;
            // z, level and the drawing fields are ignored, so objects differing only there compare
            // equal.
            return name.equals(other.name) && x == other.x && y == other.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: x 1, y 2 gives 17. Equal objects share x and y, so their hashes always agree.
        return (x * 3) + (y * 7);
    }
}
