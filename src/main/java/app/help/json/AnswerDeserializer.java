/*
 * Builds an AnswerEntity from one JSON object, reading each named member through
 * JsonUtils.getPrimitive and falling back to null, false or 0 when that call returns null.
 * ViewTicketDeserializer passes a new instance to JsonUtils.getArray to turn a ticket's answers
 * array into AnswerEntity items.
 */
package app.help.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;

import app.json.JsonUtils;

class AnswerDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
		// for any other kind.
		JsonObject object = element.getAsJsonObject();
		AnswerEntity entity = new AnswerEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "answerId");
		entity.answerId = primitive != null ? primitive.getAsString()
				: null;
		primitive = JsonUtils.getPrimitive(object, "message");
		entity.message = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "date");
		entity.date = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "canRate");
		entity.canRate = primitive != null && primitive.getAsBoolean();
		primitive = JsonUtils.getPrimitive(object, "rating");
		entity.rating = primitive != null ? primitive.getAsInt() : 0;
		primitive = JsonUtils.getPrimitive(object, "userName");
		entity.userName = primitive != null ? primitive.getAsString() : null;

		return entity;
	}

	public AnswerDeserializer() {
	}
}
