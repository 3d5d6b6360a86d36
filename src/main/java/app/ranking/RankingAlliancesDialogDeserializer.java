/*
 * Builds a RankingAlliancesDialogEntity whose only content is the optional alliance object. When
 * that object is present, its fields are copied with getPrimitive and int, boolean or string reads
 * that default to 0, false or null, and points is read through JsonUtils.getLong. When it is
 * absent, the entity's alliance is set to null.
 */
package app.ranking;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;

public class RankingAlliancesDialogDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject data,
			Type type,
			JsonDeserializationContext context) {
		RankingAlliancesDialogEntity rankingAlliancesDialog = new RankingAlliancesDialogEntity();
		// alliance
		JsonElement rankingAlliancesDialogJsonElem = data.get("alliance");
		// A present alliance that is not an object, JSON null included, makes getAsJsonObject
		// throw IllegalStateException; only an absent key gives null.
		JsonObject rankingAlliancesDialogJsonObj = rankingAlliancesDialogJsonElem != null ? rankingAlliancesDialogJsonElem.getAsJsonObject() : null;
		RankingAlliancesDialogEntity.Alliance rankingAlliancesDialogObj = null;
		if (rankingAlliancesDialogJsonObj != null) {
			rankingAlliancesDialogObj = new RankingAlliancesDialogEntity.Alliance();
			// name
			JsonPrimitive primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "name");
            rankingAlliancesDialogObj.setName(primitive != null ? primitive.getAsString() : null);
			// points
			rankingAlliancesDialogObj.setPoints(JsonUtils.getLong(rankingAlliancesDialogJsonObj, "points"));
			// militaryPoints
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "militaryPoints");
            // militaryPoints is stored as an int, while points above is a long taken from getLong.
            rankingAlliancesDialogObj.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);
			// memberCount
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "memberCount");
            rankingAlliancesDialogObj.setMemberCount(primitive != null ? primitive.getAsInt() : 0);
			// avatarUrl
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "avatarUrl");
            rankingAlliancesDialogObj.setAvatarUrl(primitive != null ? primitive.getAsString() : null);
			// id
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "id");
            // The alliance id is read as an int here, while LeaguePlayerDeserializer reads
            // allianceId through getLong.
            rankingAlliancesDialogObj.setId(primitive != null ? primitive.getAsInt() : 0);
			// canApplyToAlliance
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "canApplyToAlliance");
            // canApplyToAlliance, hasCurrentApplication, isAllianceOpenForMembers and
            // canJoinAlliance are each read separately and each is false when missing; no
            // combination of them is enforced here.
            rankingAlliancesDialogObj.setCanApplyToAlliance(primitive != null ? primitive.getAsBoolean() : false);
			// hasCurrentApplication
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "hasCurrentApplication");
            rankingAlliancesDialogObj.setHasCurrentApplication(
            primitive != null ? primitive.getAsBoolean() : false);
			// isAllianceOpenForMembers
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "isAllianceOpenForMembers");
            // The JSON key keeps the "is" prefix but the setter drops it, so
            // isAllianceOpenForMembers is stored through setAllianceOpenForMembers.
            rankingAlliancesDialogObj.setAllianceOpenForMembers(
            primitive != null ? primitive.getAsBoolean() : false);
			// canJoinAlliance
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "canJoinAlliance");
            rankingAlliancesDialogObj.setCanJoinAlliance(primitive != null ? primitive.getAsBoolean() : false);
			// pastEraExperience
			primitive = JsonUtils.getPrimitive(rankingAlliancesDialogJsonObj, "pastEraExperience");
            // pastEraExperience is stored as a string, so a numeric value such as 1200 arrives as
            // "1200".
            rankingAlliancesDialogObj.setPastEraExperience(primitive != null ? primitive.getAsString() : null);
		}
        // Runs in both branches, so the alliance is null whenever the key is missing.
        rankingAlliancesDialog.setAlliance(rankingAlliancesDialogObj);
		return rankingAlliancesDialog;
	}
}
