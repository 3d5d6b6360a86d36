/*
 * Turns one element of the "armyMissions" array into an ArmyMissionsItem. Each scalar is read
 * through JsonUtils.getPrimitive and falls back to 0, false or null when that returns null.
 * MissionsPersonalParser.createEntity builds this converter for each parse, and JsonUtils.getArray
 * calls convert for the array's elements. The held Gson context serves only the nested "ioItems"
 * array, which is decoded through MissionsPersonalParser.parseIoItems.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class ArmyMissionsDeserializer implements JsonUtils.ElementConverter {
	/**
	 * Context of the running Gson deserialization. It is kept so that ioItems entries go through
	 * Gson's own ImperialItem handling and are not read field by field here.
	 */
	private final JsonDeserializationContext context;

    ArmyMissionsDeserializer(MissionsPersonalParser missionsPersonalParser, JsonDeserializationContext context) {
        this.context = context;
    }

	/**
	 * The element must be a JSON object, because Gson's getAsJsonObject throws
	 * IllegalStateException for arrays, primitives and JsonNull. For {"id":7,"canFastEnd":true}
	 * the item gets id 7, fromId 0, from null, canFastEnd true and canReturn false.
	 */
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		MissionsPersonalEntity.ArmyMissionsItem entity = new MissionsPersonalEntity.ArmyMissionsItem();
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
		prim = JsonUtils.getPrimitive(jsonObject, "tab");
		entity.setTab(prim != null ? prim.getAsString() : null);
		prim = JsonUtils.getPrimitive(jsonObject, "direction");
		entity.setDirection(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "unitCount");
		entity.setUnitCount(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "timeLeft");
		entity.setTimeLeft(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "canFastEnd");
		// Flags use && so a missing flag is false. Gson reads a string value with
		// Boolean.parseBoolean, so "true" gives true and "1" gives false.
		entity.setCanFastEnd(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "diamondPrice");
		entity.setDiamondPrice(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "detailsAvailable");
		entity.setDetailsAvailable(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "canFastReturn");
		entity.setCanFastReturn(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "canReturn");
		entity.setCanReturn(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "diamondPriceReturn");
		entity.setDiamondPriceReturn(prim != null ? prim.getAsInt() : 0);
		// Conquest and relocation items use the same helper, so a change to parseIoItems affects
		// them too.
		entity.setIoItems(MissionsPersonalParser.parseIoItems(jsonObject, this.context));
		prim = JsonUtils.getPrimitive(jsonObject, "boosterWarning");
		entity.setBoosterWarning(prim != null ? prim.getAsString() : null);
		return entity;
	}
}
