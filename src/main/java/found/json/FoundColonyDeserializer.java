/*
 * Turns a JSON object describing a prospective colony site into a FoundColonyEntity, filling each
 * field from the key of the same name. Scalar keys go through JsonUtils.getPrimitive, and a field
 * keeps 0, false or null whenever that call returns null. The nested specialResource and
 * requiredResources objects are copied into fresh nested holders, and the terrainBonuses array is
 * handed element by element to FoundColonyTerrainBonusParser. The entity is built and returned in
 * one pass, and nothing is kept between calls.
 */
package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

public class FoundColonyDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		FoundColonyEntity foundColonyEntity = new FoundColonyEntity();
		JsonObject jsonObject_specialResource;
		JsonObject jsonObject_requiredResources;
		// A missing hasSpecialResourceBonus key leaves the flag false, so afterwards an absent key
		// and an explicit false look the same.
		foundColonyEntity.hasSpecialResourceBonus = JsonUtils.getPrimitive(jsonObject, "hasSpecialResourceBonus") != null ? JsonUtils.getPrimitive(jsonObject, "hasSpecialResourceBonus").getAsBoolean() : false;

		// Gson's JsonObject.get returns null only for an absent key. A key that is present with a
		// JSON null or a non-object value reaches getAsJsonObject, which throws
		// IllegalStateException.
		jsonObject_specialResource = jsonObject.get("specialResource") != null ? jsonObject.get("specialResource").getAsJsonObject() : null;
		// The holder is created only when the nested object exists. A colony without
		// specialResource therefore keeps null here, not an object with zero ids and null strings.
		FoundColonyEntity.SpecialResource specialResource = jsonObject_specialResource == null ? null : new FoundColonyEntity.SpecialResource();
		if (specialResource != null) {
			specialResource.id = JsonUtils.getPrimitive(jsonObject_specialResource, "id") != null ? JsonUtils.getPrimitive(jsonObject_specialResource, "id").getAsInt() : 0;
			specialResource.name = JsonUtils.getPrimitive(jsonObject_specialResource, "name") != null ? JsonUtils.getPrimitive(jsonObject_specialResource, "name").getAsString() : null;
			specialResource.description = JsonUtils.getPrimitive(jsonObject_specialResource, "description") != null ? JsonUtils.getPrimitive(jsonObject_specialResource, "description").getAsString() : null;
			specialResource.specialResourceNameId = JsonUtils.getPrimitive(jsonObject_specialResource, "specialResourceNameId") != null ? JsonUtils.getPrimitive(jsonObject_specialResource, "specialResourceNameId").getAsInt() : 0;
		}
		foundColonyEntity.specialResource = specialResource;

		foundColonyEntity.terrainType = JsonUtils.getPrimitive(jsonObject, "terrainType") != null ? JsonUtils.getPrimitive(jsonObject, "terrainType").getAsString() : null;
		// FoundColonyTerrainBonusParser builds each element of terrainBonuses, and the result of
		// getArray is cast to the entity's item array type.
		foundColonyEntity.terrainBonuses = (FoundColonyEntity.TerrainBonusesItem[]) JsonUtils.getArray(jsonObject, "terrainBonuses", new FoundColonyTerrainBonusParser());
		// distance, fromDistance, travelTime and foundationTime each default to 0 when
		// getPrimitive returns null for their key.
		foundColonyEntity.distance = JsonUtils.getPrimitive(jsonObject, "distance") != null ? JsonUtils.getPrimitive(jsonObject, "distance").getAsInt() : 0;
		foundColonyEntity.fromDistance = JsonUtils.getPrimitive(jsonObject, "fromDistance") != null ? JsonUtils.getPrimitive(jsonObject, "fromDistance").getAsInt() : 0;
		foundColonyEntity.travelTime = JsonUtils.getPrimitive(jsonObject, "travelTime") != null ? JsonUtils.getPrimitive(jsonObject, "travelTime").getAsInt() : 0;
		foundColonyEntity.foundationTime = JsonUtils.getPrimitive(jsonObject, "foundationTime") != null ? JsonUtils.getPrimitive(jsonObject, "foundationTime").getAsInt() : 0;
		
		// Handled the same way as specialResource. For {"requiredResources":{"wood":50}} the
		// holder gets wood 50 and stone, iron and gold 0, while an absent key leaves
		// requiredResources null.
		jsonObject_requiredResources = jsonObject.get("requiredResources") != null ? jsonObject.get("requiredResources").getAsJsonObject() : null;
		FoundColonyEntity.RequiredResources requiredResources = jsonObject_requiredResources == null ? null : new FoundColonyEntity.RequiredResources();
		if (requiredResources != null) {
			requiredResources.wood = JsonUtils.getPrimitive(jsonObject_requiredResources, "wood") != null ? JsonUtils.getPrimitive(jsonObject_requiredResources, "wood").getAsInt() : 0;
			requiredResources.stone = JsonUtils.getPrimitive(jsonObject_requiredResources, "stone") != null ? JsonUtils.getPrimitive(jsonObject_requiredResources, "stone").getAsInt() : 0;
			requiredResources.iron = JsonUtils.getPrimitive(jsonObject_requiredResources, "iron") != null ? JsonUtils.getPrimitive(jsonObject_requiredResources, "iron").getAsInt() : 0;
			requiredResources.gold = JsonUtils.getPrimitive(jsonObject_requiredResources, "gold") != null ? JsonUtils.getPrimitive(jsonObject_requiredResources, "gold").getAsInt() : 0;
		}
		foundColonyEntity.requiredResources = requiredResources;
		
		foundColonyEntity.freePopulation = JsonUtils.getPrimitive(jsonObject, "freePopulation") != null ? JsonUtils.getPrimitive(jsonObject, "freePopulation").getAsInt() : 0;
		foundColonyEntity.requiredFreePopulation = JsonUtils.getPrimitive(jsonObject, "requiredFreePopulation") != null ? JsonUtils.getPrimitive(jsonObject, "requiredFreePopulation").getAsInt() : 0;
		// modifierId is read as a string here, unlike the integer modifierId read by
		// FoundCommersialPointDeserializer.
		foundColonyEntity.modifierId = JsonUtils.getPrimitive(jsonObject, "modifierId") != null ? JsonUtils.getPrimitive(jsonObject, "modifierId").getAsString() : null;
		return foundColonyEntity;
	}

}
