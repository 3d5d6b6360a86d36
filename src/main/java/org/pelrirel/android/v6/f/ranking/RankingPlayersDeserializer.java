/*
 * Parses one page of the player ranking into a RankingPlayersEntity: the page state and the
 * caller's own rank, then a players array whose elements each become a PlayersItem. Each player
 * holds two nested arrays, medals and battlesOfTheDay, parsed by anonymous NodeParsers inside the
 * player parser. Parsing therefore runs three levels deep, and every level uses the enclosing
 * deserializer's getters.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingPlayersDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json,
			Type type, JsonDeserializationContext context) {
		RankingPlayersEntity entity = new RankingPlayersEntity();
		entity.isMyRankAvailable = getBoolean(json, "isMyRankAvailable");
		// userRank is read whether or not isMyRankAvailable is true.
		entity.userRank = getInt(json, "userRank");		
		entity.currentPage = getInt(json, "currentPage");
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.players = parseNodeArray(json, "players", new NodeParser<RankingPlayersEntity.PlayersItem>() {			
			@Override
			public RankingPlayersEntity.PlayersItem parse(JsonElement jsonElement) {

				JsonObject jsonObject = jsonElement.getAsJsonObject();
				RankingPlayersEntity.PlayersItem players = new RankingPlayersEntity.PlayersItem();
				players.id = getInt(jsonObject, "id");
				players.rank = getInt(jsonObject, "rank");
				players.name = getString(jsonObject, "name");
				// The JSON key is "ioLevel", while the field it fills is level.
				players.level = getInt(jsonObject, "ioLevel");
				players.allianceId = getInt(jsonObject, "allianceId");
				players.allianceName = getString(jsonObject, "allianceName");
				players.points = getLong(jsonObject, "points");
				players.militaryPoints = getInt(jsonObject, "militaryPoints");
				players.honor = getInt(jsonObject, "honor");
				players.status = getInt(jsonObject, "status");
				players.playerDescription = getString(jsonObject, "playerDescription");
				players.showMedalType = getInt(jsonObject, "showMedalType");
				players.medals = parseNodeArray(jsonObject, "medals", new NodeParser<RankingPlayersEntity.PlayersItem.MedalsItem>() {				
					@Override
					public RankingPlayersEntity.PlayersItem.MedalsItem parse(JsonElement jsonElement) {
						// This jsonObject shadows the player's variable of the same name and
						// refers to one medal element.
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						RankingPlayersEntity.PlayersItem.MedalsItem medals = new RankingPlayersEntity.PlayersItem.MedalsItem();
						medals.medalType = getInt(jsonObject, "medalType");
						medals.description = getString(jsonObject, "description");
						return medals;
					}
				});
				// battlesOfTheDayCount comes from its own key and is not derived from the size of
				// the battlesOfTheDay array, so the two values can differ.
				players.battlesOfTheDayCount = getInt(jsonObject, "battlesOfTheDayCount");
				players.battlesOfTheDay = parseNodeArray(jsonObject, "battlesOfTheDay", new NodeParser<RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem>() {					
					@Override
					public RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem parse(JsonElement jsonElement) {
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem battlesOfTheDay = 
								new RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem();	
						// enemy and date stay as strings; only points is numeric, and it is read
						// as an int, unlike the player's points, which are read as a long.
						battlesOfTheDay.enemy = getString(jsonObject, "enemy");
						battlesOfTheDay.date = getString(jsonObject, "date");
						battlesOfTheDay.points = getInt(jsonObject, "points");
						return battlesOfTheDay;
					}
				});
				return players;
			}
		});
		return entity;
	}
}
