/*
 * Builds a RankingLeagueEntity from one response. currentUser and targetUser are read through the
 * shared parseUser. The optional currentLeague object yields a League with an optional nested
 * Info. The ranking array is converted into Player entries by a LeaguePlayerDeserializer that
 * receives this deserializer. Each optional object that is absent leaves its field null.
 */
package app.ranking;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;

public class RankingLeagueDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type type,
                                         JsonDeserializationContext context) {
        RankingLeagueEntity rankingLeague = new RankingLeagueEntity();
        // Both users go through the same parseUser rules; a missing key gives null for that user.
        rankingLeague.setCurrentUser(parseUser(data, "currentUser"));
        rankingLeague.setTargetUser(parseUser(data, "targetUser"));

        // currentLeague
        JsonObject jsonObject = data.getAsJsonObject("currentLeague");
        RankingLeagueEntity.League currentLeague = null;
        // data.getAsJsonObject yields null for an absent currentLeague and throws
        // ClassCastException for a present value that is not an object.
        if (jsonObject != null) {
            currentLeague = new RankingLeagueEntity.League();
            // leagueId
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "leagueId");
            currentLeague.setLeagueId(primitive != null ? primitive
                    .getAsInt() : 0);
            // page
            primitive = JsonUtils.getPrimitive(jsonObject, "page");
            currentLeague.setPage(primitive != null ? primitive.getAsInt() : 0);
            // isLastPage
            primitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
            currentLeague.setLastPage(primitive != null ? primitive
                    .getAsBoolean() : false);
            // info
            JsonObject jsonInfoObj = jsonObject.getAsJsonObject("info");
            RankingLeagueEntity.Info info = null;
            // info stays null when currentLeague has no info object, and setInfo below still runs
            // with that null.
            if (jsonInfoObj != null) {
                info = new RankingLeagueEntity.Info();
                // name
                primitive = JsonUtils.getPrimitive(jsonInfoObj, "name");
                info.setName(primitive != null ? primitive
                        .getAsString() : null);
                // description
                JsonObject jsonObject2 = jsonInfoObj.getAsJsonObject("description");
                // top
                info.setTop(JsonUtils.getString(jsonObject2, "top"));
                // requirement
                primitive = JsonUtils.getPrimitive(jsonObject2, "requirement");
                info.setRequirement(primitive != null ? primitive
                        .getAsString() : null);
                // information
                primitive = JsonUtils.getPrimitive(jsonObject2, "information");
                info.setInformation(primitive != null ? primitive
                        .getAsString() : null);
            }
            // Called inside the currentLeague branch only, so a League never exists without this
            // call having run.
            currentLeague.setInfo(info);
        }
        rankingLeague.setCurrentLeague(currentLeague);
        JsonArray array = data.getAsJsonArray("ranking");
        // An absent ranking array sets ranking to null rather than an empty array. Otherwise each
        // element goes to a LeaguePlayerDeserializer built with this instance, and the cast needs
        // convertArray to return a Player[].
        rankingLeague.setRanking(array != null ? (RankingLeagueEntity.Player[]) JsonUtils.convertArray(array,
                new LeaguePlayerDeserializer(this)) : null);
        return rankingLeague;
    }

    /**
     * Returns null when the key is absent; otherwise it returns a User with userId from getLong
     * and with page and leagueId as ints defaulting to 0. A present non-object value throws
     * ClassCastException from getAsJsonObject.
     */
    public static RankingLeagueEntity.User parseUser(JsonObject data, String key) {
        JsonObject jsonUser = data.getAsJsonObject(key);
        if (jsonUser != null) {
            RankingLeagueEntity.User user = new RankingLeagueEntity.User();
            // userId
            user.setUserId(JsonUtils.getLong(jsonUser, "userId"));
            // page
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonUser, "page");
            // A page given as the string "3" still parses to 3 through getAsInt.
            user.setPage(primitive != null ? primitive.getAsInt() : 0);
            // leagueId
            primitive = JsonUtils.getPrimitive(jsonUser, "leagueId");
            user.setLeagueId(primitive != null ? primitive.getAsInt() : 0);
            return user;
        }
        return null;
    }
}
