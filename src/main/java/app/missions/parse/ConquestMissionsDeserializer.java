/*
 * Converts one "conquestMissions" element into a ConquestMissionsItem. Each scalar is read with
 * JsonUtils.getPrimitive and defaults to 0, false or null when that returns null. The stored Gson
 * context serves only the nested "ioItems" array, which is decoded through
 * MissionsPersonalParser.parseIoItems. The mapping matches army missions except for the extra
 * enemyHoldingType and the missing return-related fields.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class ConquestMissionsDeserializer implements JsonUtils.ElementConverter {
    /**
     * Gson context of the running deserialization, reused so that ioItems entries go through
     * whatever adapter Gson has for ImperialItem.
     */
    private final JsonDeserializationContext context;

	ConquestMissionsDeserializer(MissionsPersonalParser missionsPersonalParser, JsonDeserializationContext context) {
        this.context = context;
    }

	/**
	 * Expects a JSON object element, since Gson's getAsJsonObject throws IllegalStateException for
	 * arrays, primitives or JsonNull.
	 */
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		MissionsPersonalEntity.ConquestMissionsItem entity = new MissionsPersonalEntity.ConquestMissionsItem();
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
		prim = JsonUtils.getPrimitive(jsonObject, "subType");
		entity.setSubType(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "enemyHoldingType");
		// No other mission converter in this package reads enemyHoldingType. When the key is
		// absent, the value becomes 0.
		entity.setEnemyHoldingType(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "tab");
		entity.setTab(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "direction");
		entity.setDirection(prim != null ? prim.getAsInt() : 0);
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
		entity.setIoItems(MissionsPersonalParser.parseIoItems(jsonObject, this.context));
		prim = JsonUtils.getPrimitive(jsonObject, "boosterWarning");
		entity.setBoosterWarning(prim != null ? prim.getAsString() : null);
		return entity;
	}
}
