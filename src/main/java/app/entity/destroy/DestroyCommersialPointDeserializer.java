/*
 * Builds a DestroyCommersialPointEntity from a JSON object. It reads the colony parser's keys
 * except governorBonuses and the population and travel-time fields, and it reads
 * hasSpecialTerrainBonus where the colony reads hasSpecialResourceBonus. Terrain bonus entries go
 * through DestroyCommersialPointTerrainBonusAdapter, and missing primitives become false, 0 or
 * null.
 */
package app.entity.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity.TerrainBonusesItem;

public class DestroyCommersialPointDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type type, JsonDeserializationContext context) {
        DestroyCommersialPointEntity entity = new DestroyCommersialPointEntity();

        JsonPrimitive prim = JsonUtils.getPrimitive(src, "hasSpecialTerrainBonus");
        // The flag key is hasSpecialTerrainBonus, while the nested object below is still keyed
        // specialResource. A mismatch in either name just leaves false or null.
        entity.setHasSpecialTerrainBonus(prim != null ? prim.getAsBoolean() : false);

        JsonElement elem = src.get("specialResource");
        // The key must be absent or hold an object. JSON null or a primitive there makes
        // getAsJsonObject throw.
        JsonObject obj = elem != null ? elem.getAsJsonObject() : null;
        SpecialResource specialResource = null;

        // Only a present object yields a SpecialResource; otherwise null is stored.
        if (obj != null) {
            specialResource = new SpecialResource();
            prim = JsonUtils.getPrimitive(obj, "name");
            specialResource.setName(prim != null ? prim.getAsString() : null);
            prim = JsonUtils.getPrimitive(obj, "description");
            specialResource.setDescription(prim != null ? prim.getAsString() : null);
            prim = JsonUtils.getPrimitive(obj, "specialResourceNameId");
            specialResource.setSpecialResourceNameId(prim != null ? prim.getAsInt() : 0);
        }

        entity.setSpecialResource(specialResource);

        prim = JsonUtils.getPrimitive(src, "terrainType");
        entity.setTerrainType(prim != null ? prim.getAsString() : null);

        // The array cast relies on getArray producing TerrainBonusesItem elements from this
        // adapter.
        entity.setTerrainBonuses((TerrainBonusesItem[]) JsonUtils.getArray(src, "terrainBonuses",
                new DestroyCommersialPointTerrainBonusAdapter()));

        prim = JsonUtils.getPrimitive(src, "distance");
        entity.setDistance(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "points");
        entity.setPoints(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "destroyId");
        entity.setDestroyId(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "destroyInfo");
        entity.setDestroyInfo(prim != null ? prim.getAsString() : null);

        return entity;
    }

}
