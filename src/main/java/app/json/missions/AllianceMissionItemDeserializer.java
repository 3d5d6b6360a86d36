/*
 * Converts one element of the alliance array of the missions response into an AllianceItem,
 * copying its scalar fields one by one. When getPrimitive yields null, integer fields fall back to
 * 0, string fields to null, and isOwnMission to false. Unlike the personal converter, it reads no
 * enemyHoldingType or isHoldingDestroyed.
 */
package app.json.missions;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

class AllianceMissionItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		MissionsEntity.Missions.AllianceItem item = new MissionsEntity.Missions.AllianceItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "id");
		item.setId(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "from");
		item.setFrom(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "to");
		item.setTo(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "timeLeft");
		// getAsInt also parses numeric strings, so "timeLeft":"90" gives 90. A non-numeric string
		// throws NumberFormatException.
		item.setTimeLeft(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "type");
		item.setType(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "subType");
		item.setSubType(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "tab");
		item.setTab(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "direction");
		item.setDirection(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "isOwnMission");
		item.setOwnMission(primitive != null && primitive.getAsBoolean());
		return item;
	}
}
