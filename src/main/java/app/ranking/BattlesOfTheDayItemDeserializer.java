/*
 * Converts one element of a battles-of-the-day JSON array into a
 * RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem holding enemy, date and points.
 */
package app.ranking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

class BattlesOfTheDayItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement arrayElement) {
        JsonObject object = arrayElement.getAsJsonObject();
        RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem item = new RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem();
        JsonPrimitive json;
        json = JsonUtils.getPrimitive(object, "enemy");
        item.setEnemy(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(object, "date");
        // The date is stored as the string it arrives as, with no parsing.
        item.setDate(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(object, "points");
        // A missing points value gives 0 and a missing enemy or date gives null, while a points
        // string that is not a number makes getAsInt throw NumberFormatException.
        item.setPoints(json != null ? json.getAsInt() : 0);
        return item;
    }

    public BattlesOfTheDayItemDeserializer() {
    }
}
