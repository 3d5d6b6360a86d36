/*
 * Maps a JSON object onto a DestroyColonyEntity. Scalar fields are read through JsonHelper, and
 * the optional specialResource object is built inline. The terrainBonuses and governorBonuses
 * arrays are handed to TerrainBonusItemParser and GovernorBonusItemParser, each constructed with
 * this deserializer, and getArray runs them on every array element.
 */
package destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class DestroyColonyDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DestroyColonyEntity.SpecialResource specialResource;
        JsonObject jo = json;
        DestroyColonyEntity entity = new DestroyColonyEntity();
        entity.setHasSpecialResourceBonus(JsonHelper.getBoolean(jo, "hasSpecialResourceBonus"));
        // If getObject yields null, the entity's specialResource is set to null rather than to an
        // empty SpecialResource, so readers must null-check it. hasSpecialResourceBonus is read
        // separately and is never checked against it.
        JsonObject jo_specialResource = JsonHelper.getObject(jo, "specialResource");
        if (jo_specialResource == null) {
            specialResource = null;
        } else {
            specialResource = new DestroyColonyEntity.SpecialResource();
            specialResource.setName(JsonHelper.getString(jo_specialResource, "name"));
            specialResource.setDescription(JsonHelper.getString(jo_specialResource, "description"));
            specialResource.setSpecialResourceNameId(JsonHelper.getLong(jo_specialResource, "specialResourceNameId"));
        }
        entity.setSpecialResource(specialResource);
        entity.setTerrainType(JsonHelper.getString(jo, "terrainType"));
        // Both array casts need getArray to return arrays of exactly these item types. Each
        // element is parsed by its own parser, and an element that is not a JSON object makes that
        // parser throw.
        entity.setTerrainBonuses((DestroyColonyEntity.TerrainBonusesItem[]) JsonHelper.getArray(jo, "terrainBonuses", new TerrainBonusItemParser(this)));
        entity.setGovernorBonuses((DestroyColonyEntity.GovernorBonusesItem[]) JsonHelper.getArray(jo, "governorBonuses", new GovernorBonusItemParser(this)));
        entity.setDistance(JsonHelper.getLong(jo, "distance"));
        entity.setPoints(JsonHelper.getLong(jo, "points"));
        entity.setPopulationToReturn(JsonHelper.getLong(jo, "populationToReturn"));
        entity.setReturnPopulationTo(JsonHelper.getString(jo, "returnPopulationTo"));
        entity.setTravelTime(JsonHelper.getLong(jo, "travelTime"));
        entity.setDestroyId(JsonHelper.getLong(jo, "destroyId"));
        entity.setDestroyInfo(JsonHelper.getString(jo, "destroyInfo"));
        return entity;
    }
}
