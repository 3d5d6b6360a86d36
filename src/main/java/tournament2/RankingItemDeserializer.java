/*
 * Converts one ranking row into a TournamentRankingEntity.RankingItem. id and rank fall back to 0
 * and name falls back to null when JsonUtils.getPrimitive returns null, while points and reward
 * come from JsonUtils.getLong.
 */
package tournament2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

class RankingItemDeserializer implements ElementConverter {
    public RankingItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A Java null element gives null rather than an empty item.
        if (jsonElement == null) {
            return null;
        }
        TournamentRankingEntity.RankingItem entity = new TournamentRankingEntity.RankingItem();
        // Throws IllegalStateException when the element is not an object, and that includes JSON
        // null.
        JsonObject json = jsonElement.getAsJsonObject();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        entity.setId(id != null ? id.getAsInt() : 0);

        JsonPrimitive rank = JsonUtils.getPrimitive(json, "rank");
        entity.setRank(rank != null ? rank.getAsInt() : 0);

        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        entity.setName(name != null ? name.getAsString() : null);

        entity.setPoints(JsonUtils.getLong(json, "points"));

        entity.setReward(JsonUtils.getLong(json, "reward"));

        return entity;
    }
}
