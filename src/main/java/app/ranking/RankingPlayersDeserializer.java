/*
 * Builds a RankingPlayersEntity from one page of the player ranking: the own-rank flag and value,
 * the page number, the last-page flag and the players array.
 */
package app.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

public class RankingPlayersDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        RankingPlayersEntity entity = new RankingPlayersEntity();
        JsonPrimitive json;
        json = JsonUtils.getPrimitive(object, "isMyRankAvailable");
        // Absent booleans default to false and absent ints to 0, so a response without isLastPage
        // gives isLastPage false and one without currentPage gives page 0.
        entity.setIsMyRankAvailable(json != null ? json.getAsBoolean() : false);
        json = JsonUtils.getPrimitive(object, "userRank");
        entity.setUserRank(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(object, "currentPage");
        entity.setCurrentPage(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(object, "isLastPage");
        entity.setIsLastPage(json != null ? json.getAsBoolean() : false);
        // Array entries go through PlayersItemDeserializer, which is given this parser; the cast
        // expects getArray to return a PlayersItem[] and throws ClassCastException otherwise.
        entity.setPlayers((RankingPlayersEntity.PlayersItem[]) JsonUtils.getArray(object, "players", new PlayersItemDeserializer(this)));
        return entity;
    }
}
