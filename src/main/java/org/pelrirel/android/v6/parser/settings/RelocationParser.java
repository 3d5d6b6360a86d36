/*
 * Reads a relocation response into a RelocationEntity. It fills three permission flags, an integer
 * distance, and x and y, then maps the "colony" array through parseNodeArray with a
 * RelocationColonyDeserializer.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RelocationParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		RelocationEntity entity = new RelocationEntity();
		entity.canGenerateLocation = getBoolean(jsonObject,
				"canGenerateLocation");
		entity.canChangeLocation = getBoolean(jsonObject, "canChangeLocation");
		entity.canChangeLocationConditions = getBoolean(jsonObject,
				"canChangeLocationConditions");
		entity.distance = getInt(jsonObject, "distance");
		entity.x = getInt(jsonObject, "x");
		entity.y = getInt(jsonObject, "y");
		// The colony list is read after every scalar field. Its deserializer is bound to this
		// parser so each item uses the same getters.
		entity.colony = parseNodeArray(jsonObject, "colony",
				new RelocationColonyDeserializer(this));
		return entity;
	}
}
