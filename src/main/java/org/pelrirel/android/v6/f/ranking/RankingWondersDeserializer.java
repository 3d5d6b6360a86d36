/*
 * Parses a wonder ranking into a RankingWondersEntity: the wonder's name and bonus text, then a
 * playersRanking array turned into one PlayersRankingItem per JSON object element.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingWondersDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
		RankingWondersEntity entity = new RankingWondersEntity();
		entity.wonderName = getString(json, "wonderName");
		entity.wonderBonus = getString(json, "wonderBonus");
		entity.playersRanking = parseNodeArray(json, "playersRanking", new NodeParser<RankingWondersEntity.PlayersRankingItem>() {
			@Override
			public RankingWondersEntity.PlayersRankingItem parse(JsonElement jsonElement) {
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				RankingWondersEntity.PlayersRankingItem playersRanking = new RankingWondersEntity.PlayersRankingItem();
				// Several JSON keys differ from the field names: "userId" fills playerId and
				// "ioLevel" fills playerLevel, so renaming either a field or a key means keeping
				// this mapping in step.
				playersRanking.wonderLevel = getInt(jsonObject, "wonderLevel");
				playersRanking.playerName = getString(jsonObject, "playerName");
				playersRanking.playerId = getInt(jsonObject, "userId");
				playersRanking.playerLevel = getInt(jsonObject, "ioLevel");
				playersRanking.allianceName = getString(jsonObject, "allianceName");
				// playerPoints is read as an int here, while player points in
				// RankingPlayersDeserializer are read as a long.
				playersRanking.playerPoints = getInt(jsonObject, "playerPoints");
				playersRanking.allianceId = getInt(jsonObject, "allianceId");
				return playersRanking;
			}
		});
		return entity;
	}
}
