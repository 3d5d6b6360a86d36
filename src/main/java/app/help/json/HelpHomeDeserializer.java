/*
 * Parses the help home response into a HelpHomeEntity, reading howToPlayUrl as a string and the
 * hasAskPlayer and hasAskCM flags as booleans.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class HelpHomeDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		HelpHomeEntity entity = new HelpHomeEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "howToPlayUrl");
		entity.howToPlayUrl = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(json, "hasAskPlayer");
		// A flag is true only when it is present and true. An absent flag gives false, so the
		// entity never holds an unknown state.
		entity.hasAskPlayer = primitive != null && primitive.getAsBoolean();
		primitive = JsonUtils.getPrimitive(json, "hasAskCM");
		entity.hasAskCM = primitive != null && primitive.getAsBoolean();

		return entity;
	}
}
