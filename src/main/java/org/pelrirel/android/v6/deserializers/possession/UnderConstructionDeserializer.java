/*
 * Copies a building holding's distance, info text, remaining time and x/y coordinates from the
 * response data into a new UnderConstructionEntity. There are no nested objects or arrays to read.
 */
package org.pelrirel.android.v6.deserializers.possession;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for a holding that is under construction.
 */
public final class UnderConstructionDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject data, Type type,
			JsonDeserializationContext context) {
		UnderConstructionEntity entity = new UnderConstructionEntity();
		entity.distance = getInt(data, "distance");
		entity.info = getString(data, "info");
		// timeLeft is read as an int with no conversion, so it keeps whatever unit the server
		// sends.
		entity.timeLeft = getInt(data, "timeLeft");
		entity.y = getInt(data, "y");
		entity.x = getInt(data, "x");
		return entity;
	}

}
