/*
 * Builds a FoundCommersialPointEntity from a JSON object. It parses much like the colony
 * deserializer, but reads terrainId and an integer modifierId and does not read the colony's
 * population, fromDistance or bonus-flag keys. Scalars are read with JsonUtils.getPrimitive and
 * fall back to 0 or null when it returns null. The optional specialResource and requiredResources
 * objects become nested holders only when their key exists, and
 * FoundCommersialPointTerrainBonusParser converts each terrainBonuses element. Each call creates
 * and returns a new entity.
 */
package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;

public class FoundCommersialPointDeserializer extends EntityParser 
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) 
	{
		FoundCommersialPointEntity foundCommersialPointEntity = new FoundCommersialPointEntity();
		foundCommersialPointEntity.terrainId = JsonUtils.getPrimitive(jsonObject, "terrainId") != null ? JsonUtils.getPrimitive(jsonObject, "terrainId").getAsInt() : 0;
		// modifierId is an int here, so a missing key and an explicit 0 both give 0.
		foundCommersialPointEntity.modifierId = JsonUtils.getPrimitive(jsonObject, "modifierId") != null ? JsonUtils.getPrimitive(jsonObject, "modifierId").getAsInt() : 0;
		// An absent key yields null through Gson's get. A JSON null or non-object value makes
		// getAsJsonObject throw IllegalStateException.
		JsonObject jsonObjectSpesialResource = jsonObject.get("specialResource") != null ? jsonObject.get("specialResource").getAsJsonObject() : null;
		// Only id, name and description are copied into this holder. The specialResourceNameId key
		// that the colony parser reads is not read here.
		FoundCommersialPointEntity.SpecialResource specialResourse = jsonObjectSpesialResource == null ? null : new FoundCommersialPointEntity.SpecialResource();
		if(specialResourse != null) 
		{
			specialResourse.id = JsonUtils.getPrimitive(jsonObjectSpesialResource, "id") != null ? JsonUtils.getPrimitive(jsonObjectSpesialResource, "id").getAsInt() : 0;
			specialResourse.name = JsonUtils.getPrimitive(jsonObjectSpesialResource, "name") != null ? JsonUtils.getPrimitive(jsonObjectSpesialResource,"name").getAsString() : null;
			specialResourse.description = JsonUtils.getPrimitive(jsonObjectSpesialResource, "description") != null ? JsonUtils.getPrimitive(jsonObjectSpesialResource, "description").getAsString() : null;
		}
		foundCommersialPointEntity.specialResource = specialResourse;
		foundCommersialPointEntity.terrainType = JsonUtils.getPrimitive(jsonObject, "terrainType") != null ? JsonUtils.getPrimitive(jsonObject, "terrainType").getAsString() : null;
		// getArray's result is cast to the entity's item array, and
		// FoundCommersialPointTerrainBonusParser builds the elements.
		foundCommersialPointEntity.terrainBonuses = (FoundCommersialPointEntity.TerrainBonusesItem[]) JsonUtils.getArray(jsonObject, "terrainBonuses", new FoundCommersialPointTerrainBonusParser());
		foundCommersialPointEntity.distance = JsonUtils.getPrimitive(jsonObject, "distance") != null ? JsonUtils.getPrimitive(jsonObject, "distance").getAsInt() : 0;
		// travelTime and foundationTime default to 0 when getPrimitive returns null.
		foundCommersialPointEntity.travelTime = JsonUtils.getPrimitive(jsonObject, "travelTime") != null ? JsonUtils.getPrimitive(jsonObject, "travelTime").getAsInt() : 0;
		foundCommersialPointEntity.foundationTime = JsonUtils.getPrimitive(jsonObject, "foundationTime") != null ? JsonUtils.getPrimitive(jsonObject, "foundationTime").getAsInt() : 0;
		// For {"requiredResources":{"gold":10}} the holder receives gold 10 and wood, stone and
		// iron 0. Without the key, requiredResources stays null.
		JsonObject jsonObjectRs = (jsonObject.get("requiredResources") != null ? jsonObject.get("requiredResources").getAsJsonObject() : null);
		FoundCommersialPointEntity.RequiredResources requiredResources = jsonObjectRs == null ? null : new FoundCommersialPointEntity.RequiredResources();
		if(requiredResources != null) 
		{
			requiredResources.wood = JsonUtils.getPrimitive(jsonObjectRs, "wood") != null ? JsonUtils.getPrimitive(jsonObjectRs, "wood").getAsInt() : 0;
			requiredResources.stone = JsonUtils.getPrimitive(jsonObjectRs, "stone") != null ? JsonUtils.getPrimitive(jsonObjectRs, "stone").getAsInt() : 0;
			requiredResources.iron = JsonUtils.getPrimitive(jsonObjectRs, "iron") != null ? JsonUtils.getPrimitive(jsonObjectRs, "iron").getAsInt() : 0;
			requiredResources.gold = JsonUtils.getPrimitive(jsonObjectRs, "gold") != null ? JsonUtils.getPrimitive(jsonObjectRs, "gold").getAsInt() : 0;
		}
		foundCommersialPointEntity.requiredResources = requiredResources;
		return foundCommersialPointEntity;
	}
}
