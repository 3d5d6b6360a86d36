/*
 * Reads a military point's scalar keys through JsonUtils.getPrimitive, with 0 or null as
 * fallbacks. It converts terrainBonuses elements with FoundMilitaryPointTerrainBonusParser and
 * copies an optional requiredResources object into a nested holder, returning a new
 * FoundMilitaryPointEntity on each call. Unlike the colony and commercial point parsers, it reads
 * no specialResource key.
 */
package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;

public class FoundMilitaryPointDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,	JsonDeserializationContext jsonDeserializationContext) {
		FoundMilitaryPointEntity foundMilitaryPointEntity = new FoundMilitaryPointEntity();
		// terrainId is read as an int and stays 0 when getPrimitive returns null.
		foundMilitaryPointEntity.terrainId = JsonUtils.getPrimitive(jsonObject, "terrainId") != null ? JsonUtils.getPrimitive(jsonObject, "terrainId").getAsInt() : 0;
		foundMilitaryPointEntity.terrainType = JsonUtils.getPrimitive(jsonObject, "terrainType") != null ? JsonUtils.getPrimitive(jsonObject, "terrainType").getAsString() : null;
		// getArray's result is cast to the entity's item array, and
		// FoundMilitaryPointTerrainBonusParser builds the elements.
		foundMilitaryPointEntity.terrainBonuses = (FoundMilitaryPointEntity.TerrainBonusesItem[]) JsonUtils.getArray(jsonObject, "terrainBonuses",	new FoundMilitaryPointTerrainBonusParser());
		foundMilitaryPointEntity.distance = JsonUtils.getPrimitive(jsonObject, "distance") != null ? JsonUtils.getPrimitive(jsonObject, "distance").getAsInt() : 0;
		foundMilitaryPointEntity.travelTime = JsonUtils.getPrimitive(jsonObject, "travelTime") != null ? JsonUtils.getPrimitive(jsonObject, "travelTime").getAsInt() : 0;
		foundMilitaryPointEntity.foundationTime = JsonUtils.getPrimitive(jsonObject, "foundationTime") != null ? JsonUtils.getPrimitive(jsonObject, "foundationTime").getAsInt() : 0;
		// Gson's get returns null only for an absent key, and that leaves requiredResources null.
		// A JSON null value instead makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonObjectRs = (jsonObject.get("requiredResources") != null ? jsonObject.get("requiredResources").getAsJsonObject() : null);
		FoundMilitaryPointEntity.RequiredResources requiredResources = jsonObjectRs == null ? null : new FoundMilitaryPointEntity.RequiredResources();
		// Each resource in the holder defaults on its own: {"wood":5,"iron":2} gives wood 5, stone
		// 0, iron 2 and gold 0.
		if(requiredResources != null) {
			requiredResources.wood = JsonUtils.getPrimitive(jsonObjectRs, "wood") != null ? JsonUtils.getPrimitive(jsonObjectRs, "wood").getAsInt() : 0;
			requiredResources.stone = JsonUtils.getPrimitive(jsonObjectRs, "stone") != null ? JsonUtils.getPrimitive(jsonObjectRs, "stone").getAsInt() : 0;
			requiredResources.iron = JsonUtils.getPrimitive(jsonObjectRs, "iron") != null ? JsonUtils.getPrimitive(jsonObjectRs, "iron").getAsInt() : 0;
			requiredResources.gold = JsonUtils.getPrimitive(jsonObjectRs, "gold") != null ? JsonUtils.getPrimitive(jsonObjectRs, "gold").getAsInt() : 0;
		}
		foundMilitaryPointEntity.requiredResources = requiredResources;
		return foundMilitaryPointEntity;
	}
}
