/*
 * Maps a JSON object onto a DestroyMilitaryPointEntity, reading terrain type, terrain bonuses,
 * distance, points, destroyId and destroyInfo. Unlike the colony and commercial point cases, it
 * reads no specialResource. The terrainBonuses elements are parsed by a
 * DestroyMilitaryPointTerrainBonusParser tied to this deserializer.
 */
package destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class DestroyMilitaryPointDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jo = json;
        DestroyMilitaryPointEntity entity = new DestroyMilitaryPointEntity();
        entity.setTerrainType(JsonHelper.getString(jo, "terrainType"));
        // The cast requires the returned array's runtime type to be
        // DestroyMilitaryPointEntity.TerrainBonusesItem[]; otherwise it throws ClassCastException.
        entity.setTerrainBonuses((DestroyMilitaryPointEntity.TerrainBonusesItem[]) JsonHelper.getArray(jo, "terrainBonuses", new DestroyMilitaryPointTerrainBonusParser(this)));
        entity.setDistance(JsonHelper.getLong(jo, "distance"));
        entity.setPoints(JsonHelper.getLong(jo, "points"));
        entity.setDestroyId(JsonHelper.getLong(jo, "destroyId"));
        entity.setDestroyInfo(JsonHelper.getString(jo, "destroyInfo"));
        return entity;
    }
}
