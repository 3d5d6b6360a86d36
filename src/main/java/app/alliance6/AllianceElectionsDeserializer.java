/*
 * Turns one JSON object into an AllianceElectionsEntity, reading the vote time left, the voted
 * flag and two optional leader records. Whenever JsonUtils.getPrimitive yields null, the field
 * keeps a default of 0, false or null. Both leader records are read with the same four fields,
 * each from its own nested object.
 */
package app.alliance6;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;

public class AllianceElectionsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type typeOfT, JsonDeserializationContext context) {
		AllianceElectionsEntity allianceElectionsEntity = new AllianceElectionsEntity();
		JsonPrimitive voteTimeLeftPrimitive = JsonUtils.getPrimitive(obj, "voteTimeLeft");
		// A missing voteTimeLeft and a real value of 0 end up the same here, so callers cannot
		// tell them apart.
		allianceElectionsEntity.voteTimeLeft = voteTimeLeftPrimitive != null ? voteTimeLeftPrimitive.getAsInt() : 0;

		JsonPrimitive hasVotedPrimitive = JsonUtils.getPrimitive(obj, "hasVoted");
		allianceElectionsEntity.hasVoted = hasVotedPrimitive != null ? hasVotedPrimitive.getAsBoolean() : false;

		JsonElement currentLeaderJson = obj.get("currentLeader");
		JsonObject currentLeaderObj = null;
		// A JSON null arrives as a JsonNull element rather than Java null, and getAsJsonObject on
		// it would throw, so both cases are screened; any other non-object value, such as a
		// number, still throws.
		if (currentLeaderJson != null && !currentLeaderJson.isJsonNull()) {
			currentLeaderObj = currentLeaderJson.getAsJsonObject();
		}
		AllianceElectionsEntity.CurrentLeader currentLeader = null;
		// Without a usable object the leader stays null, so code reading currentLeader has to
		// check for null first.
		if (currentLeaderObj != null) {
			currentLeader = new AllianceElectionsEntity.CurrentLeader();
			JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(currentLeaderObj, "userId");
			currentLeader.userId = userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0;
			JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(currentLeaderObj, "userName");
			currentLeader.userName = userNamePrimitive != null ? userNamePrimitive.getAsString() : null;
			JsonPrimitive avatarUrlPrimitive = JsonUtils.getPrimitive(currentLeaderObj, "avatarUrl");
			currentLeader.avatarUrl = avatarUrlPrimitive != null ? avatarUrlPrimitive.getAsString() : null;
			JsonPrimitive voteCountPrimitive = JsonUtils.getPrimitive(currentLeaderObj, "voteCount");
			currentLeader.voteCount = voteCountPrimitive != null ? voteCountPrimitive.getAsInt() : 0;
		}
		allianceElectionsEntity.currentLeader = currentLeader;

		JsonElement candidateLeaderJson = obj.get("candidateLeader");
		JsonObject candidateLeaderObj = null;
		// Same JsonNull screen as for the current leader; for example "candidateLeader": null
		// leaves candidateLeader null.
		if (candidateLeaderJson != null && !candidateLeaderJson.isJsonNull()) {
			candidateLeaderObj = candidateLeaderJson.getAsJsonObject();
		}
		AllianceElectionsEntity.CandidateLeader candidateLeader = null;
		if (candidateLeaderObj != null) {
			candidateLeader = new AllianceElectionsEntity.CandidateLeader();
			// Within a leader, userName and avatarUrl default to null and userId and voteCount
			// default to 0.
			JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(candidateLeaderObj, "userId");
			candidateLeader.userId = userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0;
			JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(candidateLeaderObj, "userName");
			candidateLeader.userName = userNamePrimitive != null ? userNamePrimitive.getAsString() : null;
			JsonPrimitive avatarUrlPrimitive = JsonUtils.getPrimitive(candidateLeaderObj, "avatarUrl");
			candidateLeader.avatarUrl = avatarUrlPrimitive != null ? avatarUrlPrimitive.getAsString() : null;
			JsonPrimitive voteCountPrimitive = JsonUtils.getPrimitive(candidateLeaderObj, "voteCount");
			candidateLeader.voteCount = voteCountPrimitive != null ? voteCountPrimitive.getAsInt() : 0;
		}
		allianceElectionsEntity.candidateLeader = candidateLeader;

		// Returned through the BaseEntity type that the createEntity signature declares.
		return allianceElectionsEntity;
	}
}
