/*
 * Converts one row of the special nomads ranking into a NomadsSpecialRankingEntity.Ranking; it
 * reads the same keys as the main ranking row except rank and millitaryPoints.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsSpecialRankingEntity;

class NomadsSpecialRankingParser implements JsonUtils.ElementConverter {
    public NomadsSpecialRankingParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element yields null rather than a Ranking.
        if (jsonElement == null) {
            return null;
        }

        JsonObject json = jsonElement.getAsJsonObject();
        NomadsSpecialRankingEntity.Ranking ranking = new NomadsSpecialRankingEntity.Ranking();

        JsonPrimitive position = JsonUtils.getPrimitive(json, "position");
        ranking.setPosition(position != null ? position.getAsInt() : 0);
        JsonPrimitive userId = JsonUtils.getPrimitive(json, "userId");
        ranking.setUserId(userId != null ? userId.getAsInt() : 0);
        JsonPrimitive userName = JsonUtils.getPrimitive(json, "userName");
        ranking.setUserName(userName != null ? userName.getAsString() : null);
        // Both point totals are longs read with getLong, while the other fields use defaults of 0
        // for ints and null for strings.
        ranking.setPoints(JsonUtils.getLong(json, "points"));
        ranking.setNetPoints(JsonUtils.getLong(json, "netPoints"));
        JsonPrimitive ioLevel = JsonUtils.getPrimitive(json, "ioLevel");
        // ioLevel and lives default to 0 when absent.
        ranking.setIoLevel(ioLevel != null ? ioLevel.getAsInt() : 0);
        JsonPrimitive lives = JsonUtils.getPrimitive(json, "lives");
        ranking.setLives(lives != null ? lives.getAsInt() : 0);

        return ranking;
    }
}
