/*
 * Builds an EspionageAllianceHoldingEntity from one flat JSON object. It reads eleven top-level
 * keys, one after another, and copies each to its setter; no nested objects or arrays are read.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EspionageAllianceHoldingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type,
			JsonDeserializationContext context) {
		EspionageAllianceHoldingEntity entity = new EspionageAllianceHoldingEntity();
		// Each missing key leaves its default: 0 for the numbers and null for name. getAsInt
		// truncates a JSON number, so 12.9 becomes 12, while a non-numeric string such as "abc"
		// throws NumberFormatException.
		JsonPrimitive posX = JsonUtils.getPrimitive(obj, "posX");
		entity.setPosX(posX != null ? posX.getAsInt() : 0);
		JsonPrimitive posY = JsonUtils.getPrimitive(obj, "posY");
		entity.setPosY(posY != null ? posY.getAsInt() : 0);
		JsonPrimitive missionId = JsonUtils.getPrimitive(obj, "missionId");
		entity.setMissionId(missionId != null ? missionId.getAsInt() : 0);
		JsonPrimitive id = JsonUtils.getPrimitive(obj, "id");
		entity.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(obj, "name");
		entity.setName(name != null ? name.getAsString() : null);
		JsonPrimitive distance = JsonUtils.getPrimitive(obj, "distance");
		entity.setDistance(distance != null ? distance.getAsInt() : 0);
		JsonPrimitive spyCount = JsonUtils.getPrimitive(obj, "spyCount");
		entity.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
		JsonPrimitive spyState = JsonUtils.getPrimitive(obj, "spyState");
		entity.setSpyState(spyState != null ? spyState.getAsInt() : 0);
		JsonPrimitive travelTime = JsonUtils.getPrimitive(obj, "travelTime");
		entity.setTravelTime(travelTime != null ? travelTime.getAsInt() : 0);
		JsonPrimitive lastReportId = JsonUtils.getPrimitive(obj, "lastReportId");
		entity.setLastReportId(lastReportId != null ? lastReportId.getAsInt() : 0);
		// shortestTravelTime is read as an int here, whereas EspionageCastleParser reads a key of
		// the same name through JsonUtils.getLong, so values beyond int range cannot be held by
		// this entity.
		JsonPrimitive shortestTravelTime = JsonUtils.getPrimitive(obj, "shortestTravelTime");
		entity.setShortestTravelTime(shortestTravelTime != null ? shortestTravelTime.getAsInt() : 0);
		return entity;
	}
}
