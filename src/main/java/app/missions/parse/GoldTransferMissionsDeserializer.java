/*
 * Reads one "goldTransferMissions" element into a GoldTransferMissionsItem field by field, using
 * 0, false or null wherever JsonUtils.getPrimitive returns null. It keeps no state and needs no
 * Gson context, as gold transfers carry no ioItems. Its own fields are the gold amount and the
 * isOwnMission flag.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class GoldTransferMissionsDeserializer implements JsonUtils.ElementConverter {
	/**
	 * Needs a JSON object element, or Gson throws IllegalStateException. For
	 * {"gold":250,"isOwnMission":true} the item gets gold 250, ownMission true, id 0 and tab null.
	 */
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		MissionsPersonalEntity.GoldTransferMissionsItem entity = new MissionsPersonalEntity.GoldTransferMissionsItem();
		JsonPrimitive prim = JsonUtils.getPrimitive(jsonObject, "id");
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
		prim = JsonUtils.getPrimitive(jsonObject, "unitCount");
		entity.setUnitCount(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "gold");
		// getAsInt narrows the number, so 2.5 becomes 2 and values past int range wrap.
		entity.setGold(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "isOwnMission");
		entity.setOwnMission(prim != null && prim.getAsBoolean());
		return entity;
	}
}
