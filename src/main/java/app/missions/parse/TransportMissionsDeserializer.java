/*
 * Builds a MissionsPersonalEntity.TransportMissionsItem from one JSON object, reading each field
 * through JsonUtils.getPrimitive and filling absent fields with defaults. The nested "resources"
 * object becomes a Resources child, or null when it is absent or JSON null.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class TransportMissionsDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// The element must be a JSON object, because Gson's getAsJsonObject throws
		// IllegalStateException for arrays, primitives and JsonNull.
		JsonObject jsonObject = element.getAsJsonObject();

		MissionsPersonalEntity.TransportMissionsItem entity = new MissionsPersonalEntity.TransportMissionsItem();

		JsonPrimitive prim = JsonUtils.getPrimitive(jsonObject, "id");
		// Absent numbers default to 0 and absent strings to null, so a missing "id" reads the same
		// as an explicit id of 0.
		entity.setId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "fromId");
		entity.setFromId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "toId");
		entity.setToId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "from");
		entity.setFrom(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "to");
		entity.setTo(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "direction");
		entity.setDirection(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "tab");
		entity.setTab(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "timeLeft");
		entity.setTimeLeft(prim != null ? prim.getAsInt() : 0);
		MissionsPersonalEntity.TransportMissionsItem.Resources resources;
		JsonObject resourcesObj = null;
		JsonElement resourcesElem = jsonObject.get("resources");
		// get returns null for an absent key and JsonNull for an explicit null. Both are rejected
		// so that getAsJsonObject never sees JsonNull, which would throw.
		if (resourcesElem != null && !resourcesElem.isJsonNull()) {
		    resourcesObj = resourcesElem.getAsJsonObject();
        }
		if (resourcesObj != null) {
			resources = new MissionsPersonalEntity.TransportMissionsItem.Resources();
			prim = JsonUtils.getPrimitive(resourcesObj, "wood");
			resources.setWood(prim != null ? prim.getAsInt() : 0);
			prim = JsonUtils.getPrimitive(resourcesObj, "iron");
			resources.setIron(prim != null ? prim.getAsInt() : 0);
			prim = JsonUtils.getPrimitive(resourcesObj, "stone");
			resources.setStone(prim != null ? prim.getAsInt() : 0);
		} else {
			resources = null;
		}
		entity.setResources(resources);
		prim = JsonUtils.getPrimitive(jsonObject, "canFastEnd");
		// The && short-circuits, so an absent "canFastEnd" yields false without calling
		// getAsBoolean.
		entity.setCanFastEnd(prim != null && prim.getAsBoolean());

		return entity;
	}
}
