package org.pelrirel.android.v6.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * ErrorParser class is used to parse the "error" node in JSON responses containing 
 * information on server-side errors.
 * 
 * {@link org.pelrirel.android.v6.mvc.entity.Error}
 */
public final class ErrorParser extends BaseParser implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		// Both fields are null when missing or not primitives. code is kept as a String, while
		// MessageParser reads a message's type as an int.
		org.pelrirel.android.v6.mvc.entity.Error error = new org.pelrirel.android.v6.mvc.entity.Error();
		JsonObject jsonObject = json.getAsJsonObject();
		error.code = getString(jsonObject, "code");
		error.message = getString(jsonObject, "message");
		return error;
	}

}
