/*
 * Builds an AllianceElectionsEntity from a vote time, a voted flag and two optional nested
 * objects, currentLeader and candidateLeader. Both are handled the same way: getObject fetches the
 * object, and only when it is non-null is a sub-entity created and filled with a user id, name,
 * avatar URL and vote count.
 */
package org.pelrirel.android.v6.alliance.elections;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceElectionsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceElectionsEntity entity = new AllianceElectionsEntity();

		entity.voteTimeLeft = getInt(node, "voteTimeLeft");

		entity.hasVoted = getBoolean(node, "hasVoted");

		JsonObject currentLeaderNode = getObject(node, "currentLeader");
		// When getObject returns null, currentLeader stays null and the block below is skipped, so
		// code that uses the entity must null-check it.
		entity.currentLeader = currentLeaderNode == null ? null : new AllianceElectionsEntity.CurrentLeader();
		if (entity.currentLeader != null) {

			entity.currentLeader.userId = getInt(currentLeaderNode, "userId");

			entity.currentLeader.userName = getString(currentLeaderNode, "userName");

			entity.currentLeader.avatarUrl = getString(currentLeaderNode, "avatarUrl");

			entity.currentLeader.voteCount = getInt(currentLeaderNode, "voteCount");
		}

		// This follows the same pattern as currentLeader. The two are independent, so either, both
		// or neither may be null.
		JsonObject candidateLeaderNode = getObject(node, "candidateLeader");
		entity.candidateLeader = candidateLeaderNode == null ? null : new AllianceElectionsEntity.CandidateLeader();
		if (entity.candidateLeader != null) {

			entity.candidateLeader.userId = getInt(candidateLeaderNode, "userId");

			entity.candidateLeader.userName = getString(candidateLeaderNode, "userName");

			entity.candidateLeader.avatarUrl = getString(candidateLeaderNode, "avatarUrl");

			entity.candidateLeader.voteCount = getInt(candidateLeaderNode, "voteCount");
		}

		return entity;
	}
}
