/*
 * Builds a DestroyColonyEntity from one JSON object, field by field. The terrainBonuses and
 * governorBonuses arrays are handed to JsonUtils.getArray with a per-element adapter. Missing
 * primitive fields fall back to false, 0 or null, so a partial object still yields an entity. The
 * nested specialResource object is built only when it is present.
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
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.GovernorBonusesItem;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.TerrainBonusesItem;

public class DestroyColonyDeserializer extends EntityParser {

    /**
     * Called with the object already unwrapped as src. Neither type nor context is read, and each
     * call returns a new entity with no state kept between calls.
     */
    @Override
    public BaseEntity createEntity(JsonObject src, Type type, JsonDeserializationContext context) {
        DestroyColonyEntity entity = new DestroyColonyEntity();

        JsonPrimitive prim = JsonUtils.getPrimitive(src, "hasSpecialResourceBonus");
        entity.setHasSpecialResourceBonus(prim != null ? prim.getAsBoolean() : false);

        JsonElement elem = src.get("specialResource");
        // specialResource must be absent or hold a JSON object. Any other value there, including
        // JSON null, makes getAsJsonObject throw IllegalStateException instead of falling back to
        // a default.
        JsonObject obj = elem != null ? elem.getAsJsonObject() : null;
        SpecialResource specialResource = null;

        // When the key is absent, the entity's specialResource stays null rather than becoming an
        // empty SpecialResource, so readers must check it for null.
        if (obj != null) {
            specialResource = new SpecialResource();
            prim = JsonUtils.getPrimitive(obj, "name");
            specialResource.setName(prim != null ? prim.getAsString() : null);
            prim = JsonUtils.getPrimitive(obj, "description");
            specialResource.setDescription(prim != null ? prim.getAsString() : null);
            prim = JsonUtils.getPrimitive(obj, "specialResourceNameId");
            // A missing id defaults to 0. A non-numeric string here makes getAsInt throw
            // NumberFormatException.
            specialResource.setSpecialResourceNameId(prim != null ? prim.getAsInt() : 0);
        }

        entity.setSpecialResource(specialResource);

        prim = JsonUtils.getPrimitive(src, "terrainType");
        entity.setTerrainType(prim != null ? prim.getAsString() : null);

        // The cast holds only if getArray builds its array from the item type the adapter returns.
        // Each element goes through that adapter's convert.
        entity.setTerrainBonuses((TerrainBonusesItem[]) JsonUtils.getArray(src, "terrainBonuses",
                new DestroyColonyTerrainBonusAdapter()));

        entity.setGovernorBonuses((GovernorBonusesItem[]) JsonUtils.getArray(src, "governorBonuses",
                new DestroyColonyGovernorBonusAdapter()));

        prim = JsonUtils.getPrimitive(src, "distance");
        entity.setDistance(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "points");
        entity.setPoints(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "populationToReturn");
        entity.setPopulationToReturn(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "returnPopulationTo");
        entity.setReturnPopulationTo(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(src, "travelTime");
        entity.setTravelTime(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "destroyId");
        entity.setDestroyId(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(src, "destroyInfo");
        entity.setDestroyInfo(prim != null ? prim.getAsString() : null);

        return entity;
    }

}
