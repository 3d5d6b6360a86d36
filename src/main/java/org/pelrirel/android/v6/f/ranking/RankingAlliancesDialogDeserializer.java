/*
 * Builds the alliance detail dialog's entity from an optional alliance object. When the object is
 * present, an Alliance is filled with its name, scores, avatar URL, id, membership flags and
 * pastEraExperience text; when it is absent, entity.alliance stays null.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingAlliancesDialogDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject json,
			Type type, JsonDeserializationContext context) {
		RankingAlliancesDialogEntity entity = new RankingAlliancesDialogEntity();
		JsonObject alliance = getObject(json, "alliance");
		// This one null check decides both whether an Alliance is created and whether any field is
		// read, so the getters never run against a missing alliance object.
		RankingAlliancesDialogEntity.Alliance localAlliance = alliance == null ? null :
			new RankingAlliancesDialogEntity.Alliance();
		if (localAlliance != null) {
			localAlliance.name = getString(alliance, "name");
			localAlliance.points = getLong(alliance, "points");
			localAlliance.militaryPoints = getInt(alliance, "militaryPoints");
			localAlliance.memberCount = getInt(alliance, "memberCount");
			localAlliance.avatarUrl = getString(alliance, "avatarUrl");
			localAlliance.id = getInt(alliance, "id");
			localAlliance.canApplyToAlliance = getBoolean(alliance, "canApplyToAlliance");
			localAlliance.hasCurrentApplication = getBoolean(alliance, "hasCurrentApplication");
			localAlliance.isAllianceOpenForMembers = getBoolean(alliance, "isAllianceOpenForMembers");
			localAlliance.canJoinAlliance = getBoolean(alliance, "canJoinAlliance");
			// pastEraExperience is kept as a string and is not parsed as a number.
			localAlliance.pastEraExperience = getString(alliance, "pastEraExperience");
		}
		entity.alliance = localAlliance;
		return entity;
	}
}
