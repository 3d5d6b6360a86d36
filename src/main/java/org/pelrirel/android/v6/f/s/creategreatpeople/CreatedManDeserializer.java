/*
 * Turns the JsonObject passed to parseData into a CreatedManEntity holding the int personId and
 * the boolean success; nothing else is read, and the type and context arguments go unused.
 */
package org.pelrirel.android.v6.f.s.creategreatpeople;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CreatedManDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		CreatedManEntity entity = new CreatedManEntity();
		entity.personId = getInt(data, "personId");
		entity.success = getBoolean(data, "success");
		return entity;
	}
}
