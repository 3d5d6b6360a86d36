/*
 * Converts one element of a poll's answers array into a PollsEntity.Poll.Answers. id becomes an
 * int that defaults to 0, and text becomes a string that defaults to null when its key yields no
 * primitive. The element must be a JSON object, otherwise getAsJsonObject throws.
 */
package app.polls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

class AnswersDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject obj = element.getAsJsonObject();
		PollsEntity.Poll.Answers answers = new PollsEntity.Poll.Answers();
		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(obj, "id");
		answers.setId(primitive == null ? 0 : primitive.getAsInt());
		primitive = JsonUtils.getPrimitive(obj, "text");
		answers.setText(primitive == null ? null : primitive.getAsString());
		return answers;
	}
}
