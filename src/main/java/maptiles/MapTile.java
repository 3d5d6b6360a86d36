package maptiles;

import app.map.render.MapObject;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

/**
 * One object drawn on the global map: built by IsometricGlobalMapView from a block's data item
 * and the image of its type (grid place, footprint, image and draw position, tap polygon in
 * uvCoords and positions), with what the map shows on it (status icons, borders, card, countdown,
 * count) and what a tap on it needs (category, id, sub id, grid place, own or ally, construction).
 */
public class MapTile extends MapObject<String> {
    public String id;
    /** The data item's sub id (a barbarian camp's). */
    public String subId;
    /** The data item's type: 1 and 2 are settlements (2 shows a count), 10 an empty field. */
    public int category;
    public int gridX;
    public int gridY;
    public int widthInTiles;
    public int heightInTiles;
    /** Footprint in pixels: (width + height) / 2 half-tiles wide and high. */
    public int areaWidth;
    public int areaHeight;
    public String imageName;
    public int imageWidth;
    public int imageHeight;
    /** Draw order: the image type's level, 2.5 for selection tiles, 3.1 for decorations. */
    public float level;
    public int originX;
    public int originY;
    public float drawX;
    public float drawY;
    public GlobalMapEntity.BlocksItem.DataItem.Move move;
    public GlobalMapEntity.BlocksItem.DataItem.Card card;
    public Integer[] borderSides;
    public int color;
    public int statusIcon;
    public Integer[] provinceStatuses;
    /** 1 own exclusive zone, 2 another's, 0 none. */
    public int exclusiveZone;
    public boolean selectionOverlay;
    public String ownerId;
    public int allianceId;
    public int decoration;
    public String title;
    /** Seconds left of the construction or move on this object; 0 when none runs. */
    public int countdown;
    public String wonderImage;
    public int count;
    /** Whether the object is the player's own, or an ally's. */
    public boolean mine;
    public boolean ally;

    /** The path of the tile's image in the map assets. */
    public String getImagePath() {
        return imageName;
    }
}
