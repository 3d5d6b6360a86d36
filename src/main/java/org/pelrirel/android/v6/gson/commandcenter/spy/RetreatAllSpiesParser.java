/*
 * Builds a RetreatAllSpiesEntity that holds only the success flag read from one JSON object.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RetreatAllSpiesParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type,
			JsonDeserializationContext context) {
		RetreatAllSpiesEntity entity = new RetreatAllSpiesEntity();
		// A missing key gives false, so a reply without success reads the same as an explicit
		// failure. A string value counts as true only if it is "true", ignoring case.
		JsonPrimitive success = JsonUtils.getPrimitive(obj, "success");
		entity.setSuccess(success != null ? success.getAsBoolean() : false);
		return entity;
	}
}
