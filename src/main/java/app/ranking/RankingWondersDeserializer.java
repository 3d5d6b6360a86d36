/*
 * Builds a RankingWondersEntity from the wonder name, its bonus text and the playersRanking array,
 * whose entries PlayersRankingItemDeserializer converts.
 */
package app.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;

public class RankingWondersDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        RankingWondersEntity entity = new RankingWondersEntity();
        JsonPrimitive json;
        json = JsonUtils.getPrimitive(object, "wonderName");
        // A missing wonderName or wonderBonus leaves that field null; both are kept as strings.
        entity.setWonderName(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(object, "wonderBonus");
        entity.setWonderBonus(json != null ? json.getAsString() : null);
        // The cast expects JsonUtils.getArray to return a PlayersRankingItem[] and throws
        // ClassCastException otherwise.
        entity.setPlayersRanking((RankingWondersEntity.PlayersRankingItem[]) JsonUtils.getArray(object, "playersRanking", new PlayersRankingItemDeserializer()));
        return entity;
    }
}
