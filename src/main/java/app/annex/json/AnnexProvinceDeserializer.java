/*
 * Fills an AnnexProvinceEntity from JSON: a special-resource flag, an optional specialResource
 * block, population figures, the terrain type name, a terrainBonuses array and two optional
 * resource blocks. Optional blocks are created only when their JSON object is present and
 * otherwise stay null. The two resource blocks differ in width: requiredResources is read as int
 * through setters, while resources is read as long through JsonUtils.getLong straight into fields.
 */
package app.annex.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;

public class AnnexProvinceDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AnnexProvinceEntity entity = new AnnexProvinceEntity();
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasSpecialResourceBonus");
			entity.hasSpecialResourceBonus = primitive != null ? primitive.getAsBoolean() : false;
		}
		JsonElement element = object.get("specialResource");
		// Only a missing key gives null. An explicit JSON null or a non-object value makes
		// getAsJsonObject throw IllegalStateException.
		JsonObject obj = element != null ? element.getAsJsonObject() : null;
		AnnexProvinceEntity.SpecialResource specialResource = obj == null ? null : new AnnexProvinceEntity.SpecialResource();
		if (specialResource != null) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(obj, "name");
			specialResource.name = primitive != null ? primitive.getAsString() : null;
			primitive = JsonUtils.getPrimitive(obj, "description");
			specialResource.description = primitive != null ? primitive.getAsString() : null;
			primitive = JsonUtils.getPrimitive(obj, "id");
			// The id is kept as a string, so a numeric JSON value such as 7 becomes "7" through
			// getAsString.
			specialResource.id = primitive != null ? primitive.getAsString() : null;
			primitive = JsonUtils.getPrimitive(obj, "specialResourceNameId");
			// Unlike the string fields, this id is stored as an int through a setter and defaults
			// to 0.
			specialResource.setSpecialResourceNameId(primitive != null ? primitive.getAsInt() : 0);
		}
		entity.specialResource = specialResource;
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "requiredFreePopulation");
			entity.requiredFreePopulation = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "maxPopulationToSend");
			entity.maxPopulationToSend = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "terrainType");
			entity.terrainType = primitive != null ? primitive.getAsString() : null;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "freePopulation");
			// freePopulation and requiredFreePopulation are read independently; nothing here
			// checks one against the other or against maxPopulationToSend.
			entity.freePopulation = primitive != null ? primitive.getAsInt() : 0;
		}
		// Each bonus element is converted by ProvinceBonusItemDeserializer into the province's own
		// TerrainBonusesItem type, not the one AnnexAnnexEntity uses.
		entity.terrainBonuses = (AnnexProvinceEntity.TerrainBonusesItem[]) JsonUtils.getArray(object, "terrainBonuses", new ProvinceBonusItemDeserializer());
		element = object.get("requiredResources");
		// element and obj are reused for each optional block and are read again from object before
		// each use.
		obj = element != null ? element.getAsJsonObject() : null;
		AnnexProvinceEntity.RequiredResources requiredResources = obj == null ? null : new AnnexProvinceEntity.RequiredResources();
		if (requiredResources != null) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(obj, "wood");
			requiredResources.setWood(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(obj, "stone");
			requiredResources.setStone(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(obj, "iron");
			requiredResources.setIron(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(obj, "gold");
			requiredResources.setGold(primitive != null ? primitive.getAsInt() : 0);
		}
		entity.requiredResources = requiredResources;
		element = object.get("resources");
		obj = element != null ? element.getAsJsonObject() : null;
		AnnexProvinceEntity.Resources resources = obj == null ? null : new AnnexProvinceEntity.Resources();
		if (resources != null) {
			resources.wood = JsonUtils.getLong(obj, "wood");
			resources.stone = JsonUtils.getLong(obj, "stone");
			resources.iron = JsonUtils.getLong(obj, "iron");
			resources.gold = JsonUtils.getLong(obj, "gold");
		}
		entity.resources = resources;
		return entity;
	}
}
