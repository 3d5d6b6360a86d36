/*
 * Builds a PollsEntity from a JSON object: the top-level hasResults, buttonType and
 * isEmailConfirmed, an optional nested poll, and a message. When JsonUtils.getPrimitive yields
 * nothing, booleans default to false, ints to 0 and strings to null. A poll is built only when the
 * poll key is present. Its answers and results arrays come from JsonUtils.getArray, with
 * AnswersDeserializer and ResultsDeserializer converting each element.
 */
package app.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

public class PollsEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		PollsEntity model = new PollsEntity();

		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(jsonObject, "hasResults");
		// The && short-circuits, so a missing key gives false without calling getAsBoolean.
		model.setHasResults(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(jsonObject, "buttonType");
		model.setButtonType(primitive == null ? 0 : primitive.getAsInt());
		primitive = JsonUtils.getPrimitive(jsonObject, "isEmailConfirmed");
		model.setEmailConfirmed(primitive != null && primitive.getAsBoolean());

		JsonElement jsonElement = jsonObject.get("poll");
		// A poll value that is present but not an object makes getAsJsonObject throw. An explicit
		// JSON null also throws, because get returns JsonNull rather than null.
		JsonObject pollObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
		PollsEntity.Poll poll;
		if (pollObject == null) {
			poll = null;
		} else {
			poll = new PollsEntity.Poll();
			primitive = JsonUtils.getPrimitive(pollObject, "id");
			poll.setId(primitive == null ? 0 : primitive.getAsInt());
			primitive = JsonUtils.getPrimitive(pollObject, "type");
			poll.setType(primitive == null ? 0 : primitive.getAsInt());
			primitive = JsonUtils.getPrimitive(pollObject, "question");
			poll.setQuestion(primitive == null ? null : primitive.getAsString());
			primitive = JsonUtils.getPrimitive(pollObject, "openPollMaxSymbols");
			poll.setOpenPollMaxSymbols(primitive == null ? 0 : primitive.getAsInt());
			primitive = JsonUtils.getPrimitive(pollObject, "answersType");
			poll.setAnswersType(primitive == null ? 0 : primitive.getAsInt());

			// Each array element is converted by a fresh AnswersDeserializer, which requires every
			// entry to be a JSON object.
			PollsEntity.Poll.Answers[] answersArray = (PollsEntity.Poll.Answers[]) JsonUtils.getArray(pollObject, "answers", new AnswersDeserializer());
			poll.setAnswers(answersArray);

			PollsEntity.Poll.Results[] resultsArray = (PollsEntity.Poll.Results[]) JsonUtils.getArray(pollObject, "results", new ResultsDeserializer());
			poll.setResults(resultsArray);

			// The rewards default to 0, so a poll without reward keys reads as granting nothing.
			primitive = JsonUtils.getPrimitive(pollObject, "rewardDiamond");
			poll.setRewardDiamond(primitive == null ? 0 : primitive.getAsInt());
			primitive = JsonUtils.getPrimitive(pollObject, "rewardGold");
			poll.setRewardGold(primitive == null ? 0 : primitive.getAsInt());
		}
		// Set even when null, so a response without a poll leaves the entity with an explicitly
		// null poll.
		model.setPoll(poll);

		primitive = JsonUtils.getPrimitive(jsonObject, "message");
		model.setMessage(primitive == null ? null : primitive.getAsString());
		return model;
	}
}
