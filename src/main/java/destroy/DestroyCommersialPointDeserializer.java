/*
 * Maps a JSON object onto a DestroyCommersialPointEntity with the same steps as the colony
 * deserializer, minus governor bonuses, population return and travel time. Scalars are read
 * through JsonHelper, an optional specialResource is built inline, and the terrainBonuses elements
 * are parsed by a DestroyCommersialPointTerrainBonusParser tied to this deserializer.
 */
package destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class DestroyCommersialPointDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DestroyCommersialPointEntity.SpecialResource specialResource;
        JsonObject jo = json;
        DestroyCommersialPointEntity entity = new DestroyCommersialPointEntity();
        // The flag key here is hasSpecialTerrainBonus, not the hasSpecialResourceBonus key that
        // the colony deserializer reads, so the JSON must use this name.
        entity.setHasSpecialTerrainBonus(JsonHelper.getBoolean(jo, "hasSpecialTerrainBonus"));
        // A null result leaves specialResource null on the entity instead of a half-filled
        // SpecialResource.
        JsonObject jo_specialResource = JsonHelper.getObject(jo, "specialResource");
        if (jo_specialResource == null) {
            specialResource = null;
        } else {
            specialResource = new DestroyCommersialPointEntity.SpecialResource();
            specialResource.setName(JsonHelper.getString(jo_specialResource, "name"));
            specialResource.setDescription(JsonHelper.getString(jo_specialResource, "description"));
            specialResource.setSpecialResourceNameId(JsonHelper.getLong(jo_specialResource, "specialResourceNameId"));
        }
        entity.setSpecialResource(specialResource);
        entity.setTerrainType(JsonHelper.getString(jo, "terrainType"));
        // The cast needs getArray to return a DestroyCommersialPointEntity.TerrainBonusesItem[] at
        // runtime, or it throws ClassCastException.
        entity.setTerrainBonuses((DestroyCommersialPointEntity.TerrainBonusesItem[]) JsonHelper.getArray(jo, "terrainBonuses", new DestroyCommersialPointTerrainBonusParser(this)));
        entity.setDistance(JsonHelper.getLong(jo, "distance"));
        entity.setPoints(JsonHelper.getLong(jo, "points"));
        entity.setDestroyId(JsonHelper.getLong(jo, "destroyId"));
        entity.setDestroyInfo(JsonHelper.getString(jo, "destroyInfo"));
        return entity;
    }
}
