/*
 * Turns a JSON object into an AnnexCityEntity whose only filled part is holdingInfo, a nested
 * block with two descriptions and two resource sets. Each nested level is created only when its
 * JSON object is present, so a missing level stays null instead of becoming an empty object.
 * Available and required resources are read with the same four keys into separate types.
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
		JsonElement element = object.get("holdingInfo");
		// Only an absent key yields null here. A present value must be a JSON object, since
		// getAsJsonObject throws IllegalStateException otherwise, including for an explicit JSON
		// null.
		JsonObject obj = element != null ? element.getAsJsonObject() : null;
		AnnexCityEntity.HoldingInfo holdingInfo = obj == null ? null : new AnnexCityEntity.HoldingInfo();
		if (holdingInfo != null) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(obj, "annexByForceDescription");
			holdingInfo.annexByForceDescription = primitive != null ? primitive.getAsString() : null;
			primitive = JsonUtils.getPrimitive(obj, "annexPeacefullyDescription");
			holdingInfo.annexPeacefullyDescription = primitive != null ? primitive.getAsString() : null;
			element = obj.get("availableResources");
			JsonObject obj2 = element != null ? element.getAsJsonObject() : null;
			// Without availableResources the holding info keeps a null reference rather than
			// zeros, so readers must check for null.
			AnnexCityEntity.HoldingInfo.AvailableResources availableResources = obj2 == null ? null : new AnnexCityEntity.HoldingInfo.AvailableResources();
			if (availableResources != null) {
				availableResources.gold = JsonUtils.getLong(obj2, "gold");
				availableResources.iron = JsonUtils.getLong(obj2, "iron");
				availableResources.stone = JsonUtils.getLong(obj2, "stone");
				availableResources.wood = JsonUtils.getLong(obj2, "wood");
			}
			holdingInfo.availableResources = availableResources;
			element = obj.get("requiredResources");
			// obj2 is reused for the second resource block after the first block has been stored.
			obj2 = element != null ? element.getAsJsonObject() : null;
			AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = obj2 == null ? null : new AnnexCityEntity.HoldingInfo.RequiredResources();
			if (requiredResources != null) {
				requiredResources.gold = JsonUtils.getLong(obj2, "gold");
				requiredResources.iron = JsonUtils.getLong(obj2, "iron");
				requiredResources.stone = JsonUtils.getLong(obj2, "stone");
				requiredResources.wood = JsonUtils.getLong(obj2, "wood");
			}
			holdingInfo.requiredResources = requiredResources;
		}
		entity.holdingInfo = holdingInfo;
		return entity;
	}
}
