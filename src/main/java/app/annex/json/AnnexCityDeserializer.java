/*
 * Builds an AnnexCityEntity from a JSON object by copying the optional "holdingInfo" object, with
 * its two description strings and two resource blocks. Each nested level is optional: an absent
 * key leaves its field null rather than creating an empty object, so readers must null-check
 * holdingInfo and each resource block.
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
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;

public class AnnexCityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AnnexCityEntity entity = new AnnexCityEntity();
		// An absent key skips the whole block, but a key present with a non-object value, JSON
		// null included, makes getAsJsonObject throw an IllegalStateException.
		JsonElement element = object.get("holdingInfo");
		JsonObject holdingInfoJson = element != null ? element.getAsJsonObject() : null;
		// HoldingInfo is created only when its JSON object exists, so the if below also serves as
		// the presence check.
		AnnexCityEntity.HoldingInfo holdingInfo = holdingInfoJson == null ? null : new AnnexCityEntity.HoldingInfo();
		if (holdingInfo != null) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(holdingInfoJson, "annexByForceDescription");
			holdingInfo.annexByForceDescription = primitive != null ? primitive.getAsString() : null;
			primitive = JsonUtils.getPrimitive(holdingInfoJson, "annexPeacefullyDescription");
			holdingInfo.annexPeacefullyDescription = primitive != null ? primitive.getAsString() : null;
			// Available and required resources read the same four keys (gold, iron, stone, wood)
			// into separate types, and each is built only when its own key holds an object.
			element = holdingInfoJson.get("availableResources");
			JsonObject resourcesJson = element != null ? element.getAsJsonObject() : null;
			AnnexCityEntity.HoldingInfo.AvailableResources availableResources = resourcesJson == null ? null : new AnnexCityEntity.HoldingInfo.AvailableResources();
			if (availableResources != null) {
				availableResources.gold = JsonUtils.getLong(resourcesJson, "gold");
				availableResources.iron = JsonUtils.getLong(resourcesJson, "iron");
				availableResources.stone = JsonUtils.getLong(resourcesJson, "stone");
				availableResources.wood = JsonUtils.getLong(resourcesJson, "wood");
			}
			holdingInfo.availableResources = availableResources;
			element = holdingInfoJson.get("requiredResources");
			resourcesJson = element != null ? element.getAsJsonObject() : null;
			AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = resourcesJson == null ? null : new AnnexCityEntity.HoldingInfo.RequiredResources();
			if (requiredResources != null) {
				requiredResources.gold = JsonUtils.getLong(resourcesJson, "gold");
				requiredResources.iron = JsonUtils.getLong(resourcesJson, "iron");
				requiredResources.stone = JsonUtils.getLong(resourcesJson, "stone");
				requiredResources.wood = JsonUtils.getLong(resourcesJson, "wood");
			}
			holdingInfo.requiredResources = requiredResources;
		}
		// Assigned even when null, so a response without "holdingInfo" yields an entity whose
		// holdingInfo is null.
		entity.holdingInfo = holdingInfo;
		return entity;
	}
}
