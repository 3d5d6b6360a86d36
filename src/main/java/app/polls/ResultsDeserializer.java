/*
 * Converts one element of a poll's results array into a PollsEntity.Poll.Results. text becomes a
 * string or null, and value becomes an int or 0 when its key gives no primitive. For example, an
 * object with text Yes and value 12 yields Yes and 12, and an empty object yields null and 0.
 */
package app.polls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

class ResultsDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject obj = element.getAsJsonObject();
		PollsEntity.Poll.Results results = new PollsEntity.Poll.Results();
		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(obj, "text");
		results.setText(primitive == null ? null : primitive.getAsString());
		primitive = JsonUtils.getPrimitive(obj, "value");
		results.setValue(primitive == null ? 0 : primitive.getAsInt());
		return results;
	}
}
