/*
 * Converts one row of the main nomads ranking into a NomadsMainRankingEntity.Ranking holding
 * position, user, point totals, rank, lives and level.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;

class NomadsRankingParser implements JsonUtils.ElementConverter {
    public NomadsRankingParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element yields null rather than a Ranking, so callers must tolerate null rows.
        if (jsonElement == null) {
            return null;
        }

        JsonObject json = jsonElement.getAsJsonObject();
        NomadsMainRankingEntity.Ranking ranking = new NomadsMainRankingEntity.Ranking();

        JsonPrimitive position = JsonUtils.getPrimitive(json, "position");
        ranking.setPosition(position != null ? position.getAsInt() : 0);
        JsonPrimitive userId = JsonUtils.getPrimitive(json, "userId");
        ranking.setUserId(userId != null ? userId.getAsInt() : 0);
        JsonPrimitive userName = JsonUtils.getPrimitive(json, "userName");
        ranking.setUserName(userName != null ? userName.getAsString() : null);
        // The three point totals are read with JsonUtils.getLong, which leaves room for values
        // beyond the int range, such as 3000000000.
        ranking.setPoints(JsonUtils.getLong(json, "points"));
        ranking.setNetPoints(JsonUtils.getLong(json, "netPoints"));
        // The key millitaryPoints is used exactly as it stands and must match the response's
        // spelling.
        ranking.setMilitaryPoints(JsonUtils.getLong(json, "millitaryPoints"));
        JsonPrimitive rank = JsonUtils.getPrimitive(json, "rank");
        ranking.setRank(rank != null ? rank.getAsInt() : 0);
        JsonPrimitive lives = JsonUtils.getPrimitive(json, "lives");
        // Missing lives, level, rank and position all become 0.
        ranking.setLives(lives != null ? lives.getAsInt() : 0);
        JsonPrimitive ioLevel = JsonUtils.getPrimitive(json, "ioLevel");
        ranking.setIoLevel(ioLevel != null ? ioLevel.getAsInt() : 0);

        return ranking;
    }
}
