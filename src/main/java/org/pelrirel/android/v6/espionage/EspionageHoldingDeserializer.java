package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Maps a single player holding as a flat object. No nested objects or arrays are read.
 */
public final class EspionageHoldingDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageHoldingEntity entity = new EspionageHoldingEntity();
		entity.posX = getInt(data, "posX");
		entity.posY = getInt(data, "posY");
		entity.missionId = getInt(data, "missionId");
		entity.id = getInt(data, "id");
		entity.name = getString(data, "name");
		entity.distance = getInt(data, "distance");
		entity.terrainType = getInt(data, "terrainType");
		entity.population = getInt(data, "population");
		entity.isCapital = getBoolean(data, "isCapital");
		entity.isPillaged = getBoolean(data, "isPillaged");
		// JSON keys are matched verbatim, so "isFotressBroken" must keep exactly this spelling for
		// the flag to be found.
		entity.isFotressBroken = getBoolean(data, "isFotressBroken");
		entity.isBoxed = getBoolean(data, "isBoxed");
		entity.spyCount = getInt(data, "spyCount");
		entity.spyState = getInt(data, "spyState");
		entity.travelTime = getInt(data, "travelTime");
		entity.lastReportId = getInt(data, "lastReportId");
		entity.shortestTravelTime = getInt(data, "shortestTravelTime");
		return entity;
	}
}
