/*
 * Parses an alliance search result into a RankingSearchAllianceEntity that holds only an alliances
 * list. Each element of the alliances array is read as a JSON object into an AlliancesItem with
 * id, name and member count.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingSearchAllianceDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
		RankingSearchAllianceEntity entity = new RankingSearchAllianceEntity();
		entity.alliances = parseNodeArray(json, "alliances", new NodeParser<RankingSearchAllianceEntity.AlliancesItem>() {
			@Override
			public RankingSearchAllianceEntity.AlliancesItem parse(JsonElement jsonElement) {
				// Search items carry less than the items of RankingAlliancesEntity, since no rank,
				// points, militaryPoints or value are read. The element must be a JSON object, or
				// getAsJsonObject throws IllegalStateException.
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				RankingSearchAllianceEntity.AlliancesItem alliance = new RankingSearchAllianceEntity.AlliancesItem();
				alliance.id = getInt(jsonObject, "id");
				alliance.name = getString(jsonObject, "name");
				alliance.memberCount = getInt(jsonObject, "memberCount");
				return alliance;
			}
		});
		return entity;
	}
}
