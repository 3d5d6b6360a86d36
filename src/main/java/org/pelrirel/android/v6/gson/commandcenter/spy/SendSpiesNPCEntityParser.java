/*
 * Maps one flat JSON object describing a non-player target into a SendSpiesNPCEntity by reading
 * seven integer keys. No nested objects or arrays are involved. Each key is read once and stored
 * either through a setter or by assigning a field of the entity directly.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;

public class SendSpiesNPCEntityParser extends AbstractEntityParser<SendSpiesNPCEntity> {
	private static final String SENDSPIESNPCENTITY_LEVEL = "level";
	private static final String SENDSPIESNPCENTITY_TERRAINTYPE = "terrainType";
	private static final String SENDSPIESNPCENTITY_POPULATION = "population";
	private static final String SENDSPIESNPCENTITY_DISTANCE = "distance";
	private static final String SENDSPIESNPCENTITY_SPYCOUNT = "spyCount";
	private static final String SENDSPIESNPCENTITY_ESPIONAGELEVEL = "espionageLevel";
	private static final String SENDSPIESNPCENTITY_ID = "id";

	@Override
	protected SendSpiesNPCEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		// No value read here depends on another, so the reads could be reordered without changing
		// the result.
		SendSpiesNPCEntity sendSpiesNPCEntity = new SendSpiesNPCEntity();
		int id = parseInt(json, SENDSPIESNPCENTITY_ID);
		// id, distance, population, terrainType and level are written straight to fields, while
		// espionageLevel and spyCount go through setters; keep this split in mind when changing
		// how the entity stores them.
		sendSpiesNPCEntity.id = id;
		int espionageLevel = parseInt(json, SENDSPIESNPCENTITY_ESPIONAGELEVEL);
		sendSpiesNPCEntity.setEspionageLevel(espionageLevel);
		int spyCount = parseInt(json, SENDSPIESNPCENTITY_SPYCOUNT);
		sendSpiesNPCEntity.setSpyCount(spyCount);
		int distance = parseInt(json, SENDSPIESNPCENTITY_DISTANCE);
		sendSpiesNPCEntity.distance = distance;
		int population = parseInt(json, SENDSPIESNPCENTITY_POPULATION);
		sendSpiesNPCEntity.population = population;
		int terrainType = parseInt(json, SENDSPIESNPCENTITY_TERRAINTYPE);
		sendSpiesNPCEntity.terrainType = terrainType;
		int level = parseInt(json, SENDSPIESNPCENTITY_LEVEL);
		sendSpiesNPCEntity.level = level;
		return sendSpiesNPCEntity;
	}
}
