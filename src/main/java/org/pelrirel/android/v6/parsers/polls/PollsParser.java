/*
 * Turns a polls response into a PollsEntity. It copies three top-level flags and then builds an
 * optional nested Poll from the "poll" object. The poll's "answers" and "results" arrays are each
 * mapped element by element through an anonymous NodeParser passed to parseNodeArray. The
 * top-level "message" is read last, whether or not a poll was present.
 */
package org.pelrirel.android.v6.parsers.polls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PollsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext paramJsonDeserializationContext) {
		PollsEntity entity = new PollsEntity();
		entity.hasResults = getBoolean(json, "hasResults");
		entity.buttonType = getInt(json, "buttonType");
		entity.isEmailConfirmed = getBoolean(json, "isEmailConfirmed");

        JsonObject pollObject = getObject(json, "poll");
		// A Poll is created only when the response has a "poll" object. Otherwise entity.poll
		// stays null, so callers must check for null before reading poll fields.
		PollsEntity.Poll poll = (pollObject == null) ? null : new PollsEntity.Poll();
		if (poll != null) {
			poll.id = getInt(pollObject, "id");
			poll.type = getInt(pollObject, "type");
			poll.question = getString(pollObject, "question");
			poll.openPollMaxSymbols = getInt(pollObject, "openPollMaxSymbols");
			poll.answersType = getInt(pollObject, "answersType");
			// Each element of "answers" becomes an Answers with an id and a text. Every element
			// must be a JSON object, because getAsJsonObject throws on anything else.
			poll.answers = parseNodeArray(pollObject, "answers", new BaseParser.NodeParser<PollsEntity.Poll.Answers>() {
				@Override
				public PollsEntity.Poll.Answers parse(JsonElement element) {
                    JsonObject answersObj = element.getAsJsonObject();
					PollsEntity.Poll.Answers answers = new PollsEntity.Poll.Answers();
					answers.id = getInt(answersObj, "id");
					answers.text = getString(answersObj, "text");
					return answers;
				}
			});
			// The "results" array is parsed on its own, into text/value pairs, and nothing here
			// links a result to an answer id.
			poll.results = parseNodeArray(pollObject, "results", new BaseParser.NodeParser<PollsEntity.Poll.Results>() {
				@Override
				public PollsEntity.Poll.Results parse(JsonElement element) {
                    JsonObject resultsObj = element.getAsJsonObject();
					PollsEntity.Poll.Results results = new PollsEntity.Poll.Results();
					results.text = getString(resultsObj, "text");
					results.value = getInt(resultsObj, "value");
					return results;
				}
			});
			poll.rewardDiamond = getInt(pollObject, "rewardDiamond");
			poll.rewardGold = getInt(pollObject, "rewardGold");
		}
		entity.poll = poll;
        // The message comes from the top-level object, not from the poll.
        entity.message = getString(json, "message");
		return entity;
	}
}
