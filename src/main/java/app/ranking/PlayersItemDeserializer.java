/*
 * Turns one JSON object of a players ranking into a RankingPlayersEntity.PlayersItem, as an
 * element converter for JsonUtils. Missing int fields become 0 and missing strings null; points is
 * the only value read through JsonUtils.getLong, while id, allianceId and militaryPoints are read
 * as ints. The medals and battlesOfTheDay arrays go to JsonUtils.getArray, each with a new item
 * converter.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

class PlayersItemDeserializer implements JsonUtils.ElementConverter {

    public final RankingPlayersDeserializer playersDeserializer;

    public PlayersItemDeserializer(RankingPlayersDeserializer playersDeserializer) {
        this.playersDeserializer = playersDeserializer;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be non-null and a JSON object: with no null check here, null throws
        // NullPointerException, and a non-object makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jsonPlayersItem = element.getAsJsonObject();
        RankingPlayersEntity.PlayersItem playersItem = new RankingPlayersEntity.PlayersItem();
        // id
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonPlayersItem, "id");
        playersItem.setId(primitive != null ? primitive.getAsInt() : 0);
        // rank
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "rank");
        playersItem.setRank(primitive != null ? primitive.getAsInt() : 0);
        // name
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "name");
        playersItem.setName(primitive != null ? primitive.getAsString() : null);
        // ioLevel
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "ioLevel");
        // ioLevel is an int here, whereas the league player keeps it as a string; the row shows it as level.
        playersItem.level = primitive != null ? primitive.getAsInt() : 0;
        // allianceId
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "allianceId");
        // Because an absent key is stored as 0, an allianceId of 0 cannot be told apart from a
        // missing one; the same holds for id, rank and the other int fields.
        playersItem.setAllianceId(primitive != null ? primitive.getAsInt() : 0);
        // allianceName
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "allianceName");
        playersItem.setAllianceName(primitive != null ? primitive.getAsString() : null);
        // points
        playersItem.setPoints(JsonUtils.getLong(jsonPlayersItem, "points"));
        // militaryPoints
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "militaryPoints");
        playersItem.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);
        // honor
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "honor");
        playersItem.setHonor(primitive != null ? primitive.getAsInt() : 0);
        // status
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "status");
        playersItem.setStatus(primitive != null ? primitive.getAsInt() : 0);
        // playerDescription
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "playerDescription");
        playersItem.setPlayerDescription(primitive != null ? primitive.getAsString() : null);
        // showMedalType
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "showMedalType");
        // showMedalType falls back to 0 when absent, and a non-numeric string makes getAsInt throw
        // NumberFormatException.
        playersItem.setShowMedalType(primitive != null ? primitive.getAsInt() : 0);
        // medals
        playersItem.setMedals((RankingPlayersEntity.PlayersItem.MedalsItem[]) JsonUtils.getArray(jsonPlayersItem, "medals", new MedalsItemDeserializer()));
        // battlesOfTheDayCount
        primitive = JsonUtils.getPrimitive(jsonPlayersItem, "battlesOfTheDayCount");
        playersItem.setBattlesOfTheDayCount(primitive != null ? primitive.getAsInt() : 0);
        // battlesOfTheDay
        playersItem.setBattlesOfTheDay((RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem[]) JsonUtils.getArray(jsonPlayersItem, "battlesOfTheDay", new BattlesOfTheDayItemDeserializer()));
        // Both array casts above need JsonUtils.getArray to return arrays of exactly those item
        // types, else ClassCastException; whatever getArray gives for a missing key is what medals
        // and battlesOfTheDay hold.
        return playersItem;
    }
}
