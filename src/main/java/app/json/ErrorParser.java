/*
 * Turns a response's error object into an Error whose code and message are plain strings;
 * EntityParser asks the Gson context for this type when an error key is present.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Parsing of responses' errors.
 * 
 */
public final class ErrorParser extends JsonUtils implements
		JsonDeserializer<org.pelrirel.android.v6.mvc.entity.Error> {
	@Override
	public org.pelrirel.android.v6.mvc.entity.Error deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		org.pelrirel.android.v6.mvc.entity.Error error = new org.pelrirel.android.v6.mvc.entity.Error();
		// Throws if the element is not a JSON object. Each field that is absent or not a primitive
		// stays null, so an empty object gives an Error with both fields null.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "code");
		error.code = primitive != null ? primitive.getAsString() : null;
		primitive = getPrimitive(jsonObject, "message");
		error.message = primitive != null ? primitive.getAsString() : null;
		return error;
	}
}
