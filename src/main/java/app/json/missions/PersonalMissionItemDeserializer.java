/*
 * Converts one element of the personal array of the missions response into a PersonalItem, field
 * by field. It reads the same keys as the alliance converter, plus enemyHoldingType and
 * isHoldingDestroyed. When getPrimitive yields null, integer fields become 0, strings become null,
 * and the two flags become false.
 */
package app.json.missions;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

class PersonalMissionItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		MissionsEntity.Missions.PersonalItem item = new MissionsEntity.Missions.PersonalItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "id");
		item.setId(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "from");
		item.setFrom(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "to");
		item.setTo(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "timeLeft");
		item.setTimeLeft(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "type");
		item.setType(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "subType");
		item.setSubType(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "enemyHoldingType");
		// As with the other integer fields, a missing value cannot be told apart from a real 0
		// afterwards.
		item.setEnemyHoldingType(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "tab");
		item.setTab(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "direction");
		item.setDirection(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "isOwnMission");
		// The flags use a short-circuit &&, so getAsBoolean is called only on a non-null
		// primitive. A string "true" in any letter case reads as true, and any other string reads
		// as false.
		item.setOwnMission(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(json, "isHoldingDestroyed");
		item.setHoldingDestroyed(primitive != null && primitive.getAsBoolean());
		return item;
	}
}
