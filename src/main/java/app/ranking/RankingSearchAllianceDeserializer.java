/*
 * Builds a RankingSearchAllianceEntity whose only content is the alliances array, each entry
 * converted by AlliancesItemDeserializer2.
 */
package app.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;

public class RankingSearchAllianceDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        RankingSearchAllianceEntity entity = new RankingSearchAllianceEntity();
        // The cast expects JsonUtils.getArray to return an AlliancesItem[] and throws
        // ClassCastException otherwise.
        entity.setAlliances((RankingSearchAllianceEntity.AlliancesItem[]) JsonUtils.getArray(object, "alliances", new AlliancesItemDeserializer2()));
        return entity;
    }
}
