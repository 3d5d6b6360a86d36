/*
 * Builds a RankingLeagueEntity.Player from one JSON object of a league ranking, as an element
 * converter that JsonUtils can call for each element. Each key is read on its own: int fields fall
 * back to 0 and string fields to null when JsonUtils.getPrimitive returns null, while long fields
 * go through JsonUtils.getLong. The battlesOfTheDay array is handed to a
 * BattleOfTheDayItemDeserializer, and the nested greatPerson object supplies two more fields.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;

class LeaguePlayerDeserializer implements JsonUtils.ElementConverter {

    public final RankingLeagueDeserializer leagueDeserializer;

    public LeaguePlayerDeserializer(RankingLeagueDeserializer leagueDeserializer) {
        this.leagueDeserializer = leagueDeserializer;
    }

    @Override
    public final Serializable convert(final JsonElement element) {
        // A null element yields null rather than a Player; a non-null element that is not a JSON
        // object makes getAsJsonObject throw IllegalStateException.
        if (element != null) {
            final JsonObject jsonLeaguePlayer = element.getAsJsonObject();
            RankingLeagueEntity.Player leaguePlayer = new RankingLeagueEntity.Player();
            // id
            leaguePlayer.setId(JsonUtils.getLong(jsonLeaguePlayer, "id"));
            // rank
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "rank");
            // An absent rank is stored as 0, so {"rank":3} gives 3 while {} gives 0, the same
            // fallback status, honor and military_rank get; a non-numeric string here makes
            // getAsInt throw NumberFormatException.
            leaguePlayer.setRank(primitive != null ? primitive.getAsInt() : 0);
            // name
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "name");
            // Text fields fall back to null, not an empty string, so readers must null-check them;
            // a numeric JSON value comes back as its text from getAsString.
            leaguePlayer.setName(primitive != null ? primitive.getAsString() : null);
            // allianceId
            leaguePlayer.setAllianceId(JsonUtils.getLong(jsonLeaguePlayer, "allianceId"));
            // allianceName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "allianceName");
            leaguePlayer.setAllianceName(primitive != null ? primitive.getAsString() : null);
            // points
            leaguePlayer.setPoints(JsonUtils.getLong(jsonLeaguePlayer, "points"));
            // status
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "status");
            leaguePlayer.setStatus(primitive != null ? primitive.getAsInt() : 0);
            // ioLevel
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "ioLevel");
            leaguePlayer.setIoLevel(primitive != null ? primitive.getAsString() : null);
            // countryName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "coutryName");
            // Lookup is by exact key, so the input must use the spellings coutryName and
            // coutryCode as written here.
            leaguePlayer.setCoutryName(primitive != null ? primitive.getAsString() : null);
            // countryCode
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "coutryCode");
            leaguePlayer.setCoutryCode(primitive != null ? primitive.getAsString() : null);
            // viewCoutryName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "viewCoutryName");
            leaguePlayer.setViewCoutryName(primitive != null ? primitive.getAsString() : null);
            // viewCoutryCode
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "viewCoutryCode");
            leaguePlayer.setViewCoutryCode(primitive != null ? primitive.getAsString() : null);
            // prosperity
            leaguePlayer.setProsperity(JsonUtils.getLong(jsonLeaguePlayer, "prosperity"));
            // battlesOfTheDayCount
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "battlesOfTheDayCount");
            leaguePlayer.setBattlesOfTheDayCount(primitive != null ? primitive.getAsInt() : 0);
            // playerDescription
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "playerDescription");
            leaguePlayer.setPlayerDescription(primitive != null ? primitive.getAsString() : null);
            // battlesOfTheDay
            JsonArray array = jsonLeaguePlayer.getAsJsonArray("battlesOfTheDay");
            // A missing key leaves the field null instead of an empty array, and a non-array value
            // makes getAsJsonArray throw ClassCastException; the cast also needs convertArray to
            // return an array whose runtime type is BattleOfTheDayItem[].
            leaguePlayer.setBattlesOfTheDay(array == null ? null : (RankingLeagueEntity.BattleOfTheDayItem[]) JsonUtils.convertArray(array, new BattleOfTheDayItemDeserializer()));
            // militaryPoints
            leaguePlayer.setMilitaryPoints(JsonUtils.getLong(jsonLeaguePlayer, "militaryPoints"));
            // honor
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "honor");
            leaguePlayer.setHonor(primitive != null ? primitive.getAsInt() : 0);
            // military_rank
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "military_rank");
            leaguePlayer.setMilitaryRank(primitive != null ? primitive.getAsInt() : 0);
            // battleRating
            leaguePlayer.setBattleRating(JsonUtils.getLong(jsonLeaguePlayer, "battleRating"));
            // techPoints
            leaguePlayer.setTechPoints(JsonUtils.getLong(jsonLeaguePlayer, "techPoints"));
            // buildPoints
            leaguePlayer.setBuildPoints(JsonUtils.getLong(jsonLeaguePlayer, "buildPoints"));
            // imperialRange
            leaguePlayer.setImperialRange(JsonUtils.getLong(jsonLeaguePlayer, "imperialRange"));
            // greatPerson
            JsonObject jsonObject = jsonLeaguePlayer.getAsJsonObject("greatPerson");
            // Without a greatPerson object neither setter below is called, so both fields keep
            // what the new Player holds; with {"greatPerson":{"name":"X"}} the name becomes X and
            // age becomes 0.
            if (jsonObject != null) {
                // name
                primitive = JsonUtils.getPrimitive(jsonObject, "name");
                leaguePlayer.setGreatPersonName(primitive != null ? primitive.getAsString() : null);
                // age
                primitive = JsonUtils.getPrimitive(jsonObject, "age");
                leaguePlayer.setAge(primitive != null ? primitive.getAsInt() : 0);
            }
            return leaguePlayer;
        }
        return null;
    }
}
