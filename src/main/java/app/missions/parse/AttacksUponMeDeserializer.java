/*
 * Maps one "attacksUponMe" element to an AttacksUponMeItem using only primitive fields. It stores
 * 0, false or null wherever JsonUtils.getPrimitive returns null. It keeps no state and needs no
 * Gson context, because it reads no ioItems and no boosterWarning, price or fast-end fields,
 * unlike army, conquest and relocation missions.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

class AttacksUponMeDeserializer implements JsonUtils.ElementConverter {
	/**
	 * Gson throws IllegalStateException when the element is not a JSON object. Given
	 * {"id":3,"from":"A"}, the item gets id 3, from "A", to null, timeLeft 0 and detailsAvailable
	 * false.
	 */
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		MissionsPersonalEntity.AttacksUponMeItem entity = new MissionsPersonalEntity.AttacksUponMeItem();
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
		prim = JsonUtils.getPrimitive(jsonObject, "detailsAvailable");
		entity.setDetailsAvailable(prim != null && prim.getAsBoolean());
		return entity;
	}
}
