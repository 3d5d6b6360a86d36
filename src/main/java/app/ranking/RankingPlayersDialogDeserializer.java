/*
 * Builds a RankingPlayersDialogEntity from top-level boolean flags and an optional player object.
 * canInvite, hasPalace, canChatReport and isNomadsInvasion default to false. The player fields
 * follow the other ranking readers: points goes through JsonUtils.getLong, and ioLevelInfo is
 * handed to the Gson context so that its adapter for LevelInfo builds the value. Reading order
 * does not matter, because each key is looked up on its own.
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
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;


public class RankingPlayersDialogDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject data,
			Type type,
			JsonDeserializationContext context) {
		RankingPlayersDialogEntity rankingPlayersDialog = new RankingPlayersDialogEntity();
        // primitive is reused for every read, including those inside the player block, and each
        // assignment replaces it before it is used.
        JsonPrimitive primitive = JsonUtils.getPrimitive(data, "canInvite");
        rankingPlayersDialog.setCanInvite(primitive != null ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(data, "hasPalace");
        rankingPlayersDialog.setHasPalace(primitive != null ? primitive.getAsBoolean() : false);
		// player
		JsonElement playerJsonElem = data.get("player");
        // A present player that is not an object, JSON null included, makes getAsJsonObject throw
        // IllegalStateException; only an absent key leaves player null.
        JsonObject jsonObject = playerJsonElem != null ? playerJsonElem.getAsJsonObject() : null;
		RankingPlayersDialogEntity.Player player = null;
		if (jsonObject != null) {
			player = new RankingPlayersDialogEntity.Player();
			// name
			primitive = JsonUtils.getPrimitive(jsonObject, "name");
			player.setName(primitive != null ? primitive.getAsString() : null);
            // allianceName
            primitive = JsonUtils.getPrimitive(jsonObject, "allianceName");
			player.setAllianceName(primitive != null ? primitive.getAsString() : null);
            // allianceId
            primitive = JsonUtils.getPrimitive(jsonObject, "allianceId");
			player.setAllianceId(primitive != null ? primitive.getAsInt() : 0);
			// points
			player.setPoints(JsonUtils.getLong(jsonObject, "points"));
            // militaryPoints
            primitive = JsonUtils.getPrimitive(jsonObject, "militaryPoints");
			player.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);
            // honor
            primitive = JsonUtils.getPrimitive(jsonObject, "honor");
			player.setHonor(primitive != null ? primitive.getAsInt() : 0);
			// ioLevelInfo
            JsonElement jsonElement = jsonObject.get("ioLevelInfo");
            // The level info is delegated to the context only when a context exists and the value
            // is a JSON object; otherwise it is null.
            LevelInfo ioLevelInfo = jsonElement == null || context == null || !(jsonElement instanceof JsonObject) ? null : (LevelInfo) context.deserialize(jsonElement.getAsJsonObject(), LevelInfo.class);
			// The cast needs the adapter the context uses for LevelInfo.class to return a
			// LevelInfo; LevelInfoDeserializer builds exactly that type.
			player.setLevelInfo(ioLevelInfo);
            // avatarUrl
            primitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
			player.setAvatarUrl(primitive != null ? primitive.getAsString() : null);
            // x
            primitive = JsonUtils.getPrimitive(jsonObject, "x");
			player.setX(primitive != null ? primitive.getAsInt() : 0);
            // y
            primitive = JsonUtils.getPrimitive(jsonObject, "y");
			// Like x, y falls back to 0 when missing, so an absent coordinate reads the same as 0.
			player.setY(primitive != null ? primitive.getAsInt() : 0);
		}
        // setPlayer runs in both cases, so the entity gets null when there is no player object.
        rankingPlayersDialog.setPlayer(player);
        primitive = JsonUtils.getPrimitive(data, "canChatReport");
        rankingPlayersDialog.setCanChatReport(primitive != null ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(data, "isNomadsInvasion");
        // The key isNomadsInvasion is stored through setNomadsInvasion, which drops the "is"
        // prefix.
        rankingPlayersDialog.setNomadsInvasion(primitive != null ? primitive
                .getAsBoolean() : false);
		return rankingPlayersDialog;
	}
}
