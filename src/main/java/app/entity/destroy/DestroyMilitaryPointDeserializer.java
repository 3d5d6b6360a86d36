/*
 * Builds a DestroyMilitaryPointEntity from a JSON object: terrainType, a terrainBonuses array
 * converted element by element by DestroyMilitaryPointTerrainBonusAdapter, numeric distance,
 * points and destroyId, and destroyInfo text. Unlike the colony and commercial-point parsers, it
 * reads no special resource. Absent keys become 0 or null.
 */
package app.entity.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity.TerrainBonusesItem;

public class DestroyMilitaryPointDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type type, JsonDeserializationContext context) {
        DestroyMilitaryPointEntity entity = new DestroyMilitaryPointEntity();

        JsonPrimitive prim = JsonUtils.getPrimitive(src, "terrainType");
        entity.setTerrainType(prim != null ? prim.getAsString() : null);

        // The cast to TerrainBonusesItem[] depends on getArray building its array from the
        // adapter's item type; otherwise it throws ClassCastException.
        entity.setTerrainBonuses((TerrainBonusesItem[]) JsonUtils.getArray(src, "terrainBonuses",
                new DestroyMilitaryPointTerrainBonusAdapter()));

        prim = JsonUtils.getPrimitive(src, "distance");
        entity.setDistance(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "points");
        entity.setPoints(prim != null ? prim.getAsInt() : 0);

        // destroyId is read as an int here. A non-numeric string would make getAsInt throw
        // NumberFormatException.
        prim = JsonUtils.getPrimitive(src, "destroyId");
        entity.setDestroyId(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "destroyInfo");
        entity.setDestroyInfo(prim != null ? prim.getAsString() : null);

        return entity;
    }

}
