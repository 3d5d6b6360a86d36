/*
 * Fills an EspionageHoldingEntity from a single flat data object describing one target holding.
 * Every value is passed through its setter, and nothing nested is read.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageHoldingDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageHoldingEntity entity = new EspionageHoldingEntity();
		entity.setPosX(getInt(data, "posX"));
		entity.setPosY(getInt(data, "posY"));
		entity.setMissionId(getInt(data, "missionId"));
		entity.setId(getInt(data, "id"));
		entity.setName(getString(data, "name"));
		entity.setDistance(getInt(data, "distance"));
		entity.setTerrainType(getInt(data, "terrainType"));
		entity.setPopulation(getInt(data, "population"));
		// These four JSON keys start with "is", while their setters drop the prefix, so a rename
		// must change the key string and the setter call separately.
		entity.setCapital(getBoolean(data, "isCapital"));
		entity.setPillaged(getBoolean(data, "isPillaged"));
		entity.setFotressBroken(getBoolean(data, "isFotressBroken"));
		entity.setBoxed(getBoolean(data, "isBoxed"));
		// Spy and travel values sit beside position and terrain in the same object, so one
		// response describes both the target and the mission state.
		entity.setSpyCount(getInt(data, "spyCount"));
		entity.setSpyState(getInt(data, "spyState"));
		entity.setTravelTime(getInt(data, "travelTime"));
		entity.setLastReportId(getInt(data, "lastReportId"));
		entity.setShortestTravelTime(getInt(data, "shortestTravelTime"));
		return entity;
	}
}
