/*
 * Maps one JSON object onto a new UserData, with id, x and y as ints and username and distance as
 * strings. Missing keys leave numbers at 0 and strings null, and distance is kept as text with no
 * numeric conversion.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;

public final class UserDataParser extends JsonUtils implements JsonDeserializer {
	@Override
	public final Object deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		UserData user = new UserData();
		// Input that is not a JSON object throws IllegalStateException from getAsJsonObject.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "id");
		user.setId(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "username");
		user.setUsername(primitive != null ? primitive.getAsString() : null);

		primitive = getPrimitive(jsonObject, "distance");
		user.setDistance(primitive != null ? primitive.getAsString() : null);

		primitive = getPrimitive(jsonObject, "x");
		user.setX(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "y");
		user.setY(primitive != null ? primitive.getAsInt() : 0);

		return user;
	}
}
