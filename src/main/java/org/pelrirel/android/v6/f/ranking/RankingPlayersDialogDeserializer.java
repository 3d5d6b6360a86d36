/*
 * Builds the player detail dialog's entity from two top-level flags and an optional player object
 * holding the name, alliance, scores, avatar URL and map coordinates x and y. The player's level
 * data is handed back to Gson through the deserialization context instead of being read field by
 * field.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingPlayersDialogDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(
			JsonObject json, Type type, JsonDeserializationContext context) {
		RankingPlayersDialogEntity entity = new RankingPlayersDialogEntity();
		entity.canInvite = getBoolean(json, "canInvite");
		entity.hasPalace = getBoolean(json, "hasPalace");
		RankingPlayersDialogEntity.Player player = null;
		JsonObject playerJson = getObject(json, "player");
		if(playerJson != null) {
			player = new RankingPlayersDialogEntity.Player();
			player.name = getString(playerJson, "name");
			player.allianceName = getString(playerJson, "allianceName");
			player.allianceId = getInt(playerJson, "allianceId");
			player.points = getLong(playerJson, "points");
			player.militaryPoints = getInt(playerJson, "militaryPoints"); 
			player.honor = getInt(playerJson, "honor");
			// ioLevelInfo becomes a LevelInfo only when the element exists, a context was passed
			// and the element is a JSON object; a JSON null, a primitive or a null context leaves
			// levelInfo null.
			JsonElement ioLevelInfo = playerJson.get("ioLevelInfo");
			player.levelInfo = ioLevelInfo != null ? context != null && ioLevelInfo instanceof JsonObject
					? (LevelInfo) context.deserialize(ioLevelInfo.getAsJsonObject(), LevelInfo.class) : null : null;
			player.avatarUrl = getString(playerJson, "avatarUrl");
			player.x = getInt(playerJson, "x");
			player.y = getInt(playerJson, "y");
		}
		entity.player = player;
		return entity;
	}
}
