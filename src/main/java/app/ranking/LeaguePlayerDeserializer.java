package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;

/**
 * Converts one entry of the league "ranking" array into a Player.
 */
class LeaguePlayerDeserializer implements JsonUtils.ElementConverter {

    public final RankingLeagueDeserializer leagueDeserializer;

    public LeaguePlayerDeserializer(RankingLeagueDeserializer leagueDeserializer) {
        this.leagueDeserializer = leagueDeserializer;
    }

    @Override
    public final Serializable convert(final JsonElement element) {
        // A null element yields null rather than a Player.
        if (element != null) {
            // Any non-null element must be a JSON object, or getAsJsonObject throws.
            final JsonObject jsonLeaguePlayer = element.getAsJsonObject();
            RankingLeagueEntity.Player leaguePlayer = new RankingLeagueEntity.Player();
            // id
            leaguePlayer.N(JsonUtils.getLong(jsonLeaguePlayer, "id"));
            // rank
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "rank");
            leaguePlayer.f0(primitive != null ? primitive.getAsInt() : 0);
            // name
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "name");
            leaguePlayer.V(primitive != null ? primitive.getAsString() : null);
            // allianceId
            leaguePlayer.x(JsonUtils.getLong(jsonLeaguePlayer, "allianceId"));
            // allianceName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "allianceName");
            leaguePlayer.y(primitive != null ? primitive.getAsString() : null);
            // points
            leaguePlayer.a0(JsonUtils.getLong(jsonLeaguePlayer, "points"));
            // status
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "status");
            leaguePlayer.h0(primitive != null ? primitive.getAsInt() : 0);
            // ioLevel
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "ioLevel");
            // ioLevel is kept as a string here, while the players ranking reads it as an int.
            leaguePlayer.Q(primitive != null ? primitive.getAsString() : null);
            // countryName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "coutryName");
            leaguePlayer.F(primitive != null ? primitive.getAsString() : null);
            // countryCode
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "coutryCode");
            leaguePlayer.D(primitive != null ? primitive.getAsString() : null);
            // viewCoutryName
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "viewCoutryName");
            leaguePlayer.k0(primitive != null ? primitive.getAsString() : null);
            // viewCoutryCode
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "viewCoutryCode");
            leaguePlayer.D(primitive != null ? primitive.getAsString() : null);
            // prosperity
            leaguePlayer.c0(JsonUtils.getLong(jsonLeaguePlayer, "prosperity"));
            // battlesOfTheDayCount
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "battlesOfTheDayCount");
            leaguePlayer.B(primitive != null ? primitive.getAsInt() : 0);
            // playerDescription
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "playerDescription");
            leaguePlayer.Z(primitive != null ? primitive.getAsString() : null);
            // battlesOfTheDay
            JsonArray array = jsonLeaguePlayer.getAsJsonArray("battlesOfTheDay");
            leaguePlayer.z(array == null ? null : (RankingLeagueEntity.BattleOfTheDayItem[]) JsonUtils.convertArray(array, new BattleOfTheDayItemDeserializer()));
            // militaryPoints
            leaguePlayer.R(JsonUtils.getLong(jsonLeaguePlayer, "militaryPoints"));
            // honor
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "honor");
            leaguePlayer.M(primitive != null ? primitive.getAsInt() : 0);
            // military_rank
            primitive = JsonUtils.getPrimitive(jsonLeaguePlayer, "military_rank");
            leaguePlayer.T(primitive != null ? primitive.getAsInt() : 0);
            // battleRating
            leaguePlayer.A(JsonUtils.getLong(jsonLeaguePlayer, "battleRating"));
            // techPoints
            leaguePlayer.j0(JsonUtils.getLong(jsonLeaguePlayer, "techPoints"));
            // buildPoints
            leaguePlayer.C(JsonUtils.getLong(jsonLeaguePlayer, "buildPoints"));
            // imperialRange
            leaguePlayer.O(JsonUtils.getLong(jsonLeaguePlayer, "imperialRange"));
            // greatPerson
            JsonObject jsonObject = jsonLeaguePlayer.getAsJsonObject("greatPerson");
            if (jsonObject != null) {
                // name
                primitive = JsonUtils.getPrimitive(jsonObject, "name");
                leaguePlayer.H(primitive != null ? primitive.getAsString() : null);
                // age
                primitive = JsonUtils.getPrimitive(jsonObject, "age");
                leaguePlayer.G(primitive != null ? primitive.getAsInt() : 0);
            }
            return leaguePlayer;
        }
        return null;
    }
}
