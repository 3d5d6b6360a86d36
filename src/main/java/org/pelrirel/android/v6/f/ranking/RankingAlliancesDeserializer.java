/*
 * Reads one page of the alliance ranking into a RankingAlliancesEntity: the flag and value for the
 * caller's own alliance rank, the page number and a last-page flag, then the alliances array, with
 * one AlliancesItem built per element by an anonymous NodeParser that uses this deserializer's
 * getters.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingAlliancesDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json,
			Type type, JsonDeserializationContext context) {
		RankingAlliancesEntity entity = new RankingAlliancesEntity();
		entity.isMyAllianceRankAvailable = getBoolean(json, "isMyAllianceRankAvailable");
		// myAllianceRank is read whether or not isMyAllianceRankAvailable is true, so any check of
		// the flag is left to whoever uses the entity.
		entity.myAllianceRank = getInt(json, "myAllianceRank");		
		entity.currentPage = getInt(json, "currentPage");
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.alliances = parseNodeArray(json, "alliances", new NodeParser<RankingAlliancesEntity.AlliancesItem>() {			
			@Override
			public RankingAlliancesEntity.AlliancesItem parse(JsonElement jsonElement) {

				// Each alliances element must be a JSON object; points is read as a long, while
				// militaryPoints and value are read as ints.
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				RankingAlliancesEntity.AlliancesItem alliances = new RankingAlliancesEntity.AlliancesItem();
				alliances.id = getInt(jsonObject, "id");
				alliances.rank = getInt(jsonObject, "rank");
				alliances.name = getString(jsonObject, "name");
				alliances.memberCount = getInt(jsonObject, "memberCount");
				alliances.points = getLong(jsonObject, "points");
				alliances.militaryPoints = getInt(jsonObject, "militaryPoints");
				alliances.value = getInt(jsonObject, "value");
				return alliances;
			}
		});
		return entity;
	}
}
