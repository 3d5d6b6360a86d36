/*
 * Turns a response JSON object into a CheckForAppropriatePersonEntity through the EntityParser
 * createEntity hook, reading one flag: hasAppropriateMember.
 */
package app.json.meldenor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;

public class CheckForAppropriatePersonDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		CheckForAppropriatePersonEntity entity = new CheckForAppropriatePersonEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "hasAppropriateMember");
		// The flag defaults to false when getPrimitive yields null. A string primitive such as
		// "true" is parsed by Gson, and any other string gives false.
		entity.hasAppropriateMember = primitive != null && primitive.getAsBoolean();
		return  entity;
	}

}
