/*
 * Converts one element of a wonder ranking JSON array into a
 * RankingWondersEntity.PlayersRankingItem with wonder level, player, alliance, bonus and rank;
 * RankingWondersDeserializer hands it to JsonUtils.getArray for playersRanking.
 */
package app.ranking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;

class PlayersRankingItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement arrayElement) {
        // getAsJsonObject throws IllegalStateException when an array entry is not a JSON object.
        JsonObject jsonObject = arrayElement.getAsJsonObject();
        RankingWondersEntity.PlayersRankingItem item = new RankingWondersEntity.PlayersRankingItem();
        JsonPrimitive json;
        json = JsonUtils.getPrimitive(jsonObject, "wonderLevel");
        // Each field that getPrimitive yields as null falls back on its own, ints to 0 and strings
        // to null; for example {"rank":3,"wonderLevel":5} gives rank 3, wonderLevel 5, userId and
        // allianceId 0 and both names null.
        item.setWonderLevel(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(jsonObject, "playerName");
        item.setPlayerName(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(jsonObject, "userId");
        item.setUserId(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(jsonObject, "ioLevel");
        item.setIoLevel(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(jsonObject, "allianceName");
        item.setAllianceName(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(jsonObject, "allianceId");
        item.setAllianceId(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(jsonObject, "wonderBonus");
        // The bonus is kept as a string, unlike the numeric fields around it.
        item.setWonderBonus(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(jsonObject, "rank");
        // A rank sent as a non-numeric string makes getAsInt throw NumberFormatException rather
        // than fall back to 0.
        item.setRank(json != null ? json.getAsInt() : 0);
        return item;
    }

    public PlayersRankingItemDeserializer() {
    }
}
