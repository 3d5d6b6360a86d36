/*
 * Fills an AlliancePollsCurrentTabEntity from a response: the poll question, the answers array
 * with each answer's vote count and percent, the vote type, the create right, and an optional
 * nested "poll" object handled by parsePoll. When getObject finds no poll object, the poll field
 * stays null, so code reading the entity must check it before use.
 */
package org.pelrirel.android.v6.parser.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CurrentPollParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
			JsonDeserializationContext context) {
		AlliancePollsCurrentTabEntity entity = new AlliancePollsCurrentTabEntity();
		entity.question = getString(jsonObject, "question");

		// percent is copied as sent and is not recomputed from voteCount.
		entity.answers = parseNodeArray(jsonObject, "answers",
				new NodeParser<AlliancePollsCurrentTabEntity.AnswersItem>() {
					@Override
					public AlliancePollsCurrentTabEntity.AnswersItem parse(JsonElement node) {
						JsonObject jo = node.getAsJsonObject();
						AlliancePollsCurrentTabEntity.AnswersItem item = new AlliancePollsCurrentTabEntity.AnswersItem();
						item.id = getInt(jo, "id");
						item.text = getString(jo, "text");
						item.voteCount = getInt(jo, "voteCount");
						item.percent = getInt(jo, "percent");
						return item;
					}
				});
		entity.voteType = getInt(jsonObject, "voteType");
		entity.hasRightsToCreate = getBoolean(jsonObject, "hasRightsToCreate");

		// The null check keeps parsePoll from ever running on a missing object; only a real poll
		// object gets converted.
		JsonObject jo = getObject(jsonObject, "poll");
		entity.poll = jo == null ? null : parsePoll(jo);

		return entity;
	}

	/**
	 * Reads the poll's state: its duration, whether it has expired, the remove right, turnout as
	 * membersVotedCount out of totalMemberCount, and whether the current user has voted; jo must
	 * not be null.
	 */
	private AlliancePollsCurrentTabEntity.Poll parsePoll(JsonObject jo) {
		AlliancePollsCurrentTabEntity.Poll poll = new AlliancePollsCurrentTabEntity.Poll();
		poll.duration = getInt(jo, "duration");
		poll.isExpired = getBoolean(jo, "isExpired");
		poll.hasRightsToRemove = getBoolean(jo, "hasRightsToRemove");
		poll.membersVotedCount = getInt(jo, "membersVotedCount");
		poll.totalMemberCount = getInt(jo, "totalMemberCount");
		poll.isUserVoted = getBoolean(jo, "isUserVoted");
		return poll;
	}
}
