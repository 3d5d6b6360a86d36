/*
 * Copies a flat set of fields for one alliance holding from the data object straight into the
 * public fields of an EspionageAllianceHoldingEntity. Nothing nested is read, and each key goes to
 * the field of the same name.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageAllianceHoldingDeserializer extends ResponseParser {
	/**
	 * Ten values are read as ints and only name as a string, so a non-numeric value under any
	 * other key reaches getInt.
	 */
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageAllianceHoldingEntity entity = new EspionageAllianceHoldingEntity();
		entity.posX = getInt(data, "posX");
		entity.posY = getInt(data, "posY");
		entity.missionId = getInt(data, "missionId");
		entity.id = getInt(data, "id");
		entity.name = getString(data, "name");
		entity.distance = getInt(data, "distance");
		entity.spyCount = getInt(data, "spyCount");
		entity.spyState = getInt(data, "spyState");
		entity.travelTime = getInt(data, "travelTime");
		entity.lastReportId = getInt(data, "lastReportId");
		entity.shortestTravelTime = getInt(data, "shortestTravelTime");
		return entity;
	}
}
