/*
 * Converts one "relocationMissions" element into a RelocationMissionsItem. Each scalar is read
 * through JsonUtils.getPrimitive, and 0, false or null is stored when that returns null. The Gson
 * context it keeps is used only for the nested "ioItems" array, through
 * MissionsPersonalParser.parseIoItems. Unlike army and conquest missions it reads no subType, and
 * it adds an isHoldingDestroyed flag.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class RelocationMissionsDeserializer implements JsonUtils.ElementConverter {
    /**
     * Context of the running Gson deserialization, passed on so that ioItems entries are
     * deserialized as ImperialItem.
     */
    private final JsonDeserializationContext context;
	RelocationMissionsDeserializer(MissionsPersonalParser missionsPersonalParser, JsonDeserializationContext context) {
        this.context = context;
    }

	/**
	 * Requires a JSON object, and Gson throws IllegalStateException for anything else. For
	 * {"id":9,"isHoldingDestroyed":true,"timeLeft":60} the item gets id 9, holdingDestroyed true,
	 * timeLeft 60 and canFastEnd false.
	 */
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		MissionsPersonalEntity.RelocationMissionsItem entity = new MissionsPersonalEntity.RelocationMissionsItem();
		JsonPrimitive prim;
		prim = JsonUtils.getPrimitive(jsonObject, "id");
		entity.setId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "fromId");
		entity.setFromId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "toId");
		entity.setToId(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "from");
		entity.setFrom(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "to");
		entity.setTo(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "type");
		entity.setType(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "direction");
		entity.setDirection(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "tab");
		entity.setTab(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "unitCount");
		entity.setUnitCount(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "timeLeft");
		entity.setTimeLeft(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "canFastEnd");
		entity.setCanFastEnd(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "diamondPrice");
		entity.setDiamondPrice(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "detailsAvailable");
		entity.setDetailsAvailable(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "isHoldingDestroyed");
		// A string value here is read with Boolean.parseBoolean, so "yes" gives false and only a
		// case-insensitive "true" gives true.
		entity.setHoldingDestroyed(prim != null && prim.getAsBoolean());
		entity.setIoItems(MissionsPersonalParser.parseIoItems(jsonObject, this.context));
		prim = JsonUtils.getPrimitive(jsonObject, "boosterWarning");
		entity.setBoosterWarning(prim != null ? prim.getAsString() : null);
		return entity;
	}
}
