/*
 * Converts one element of an alliances JSON array into a RankingSearchAllianceEntity.AlliancesItem
 * with id, name and memberCount; RankingSearchAllianceDeserializer hands it to JsonUtils.getArray.
 */
package app.ranking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;

class AlliancesItemDeserializer2 implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement arrayElement) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // each array entry must be one.
        JsonObject object = arrayElement.getAsJsonObject();
        RankingSearchAllianceEntity.AlliancesItem item = new RankingSearchAllianceEntity.AlliancesItem();
        JsonPrimitive json;
        json = JsonUtils.getPrimitive(object, "id");
        // When getPrimitive yields null, ints fall back to 0 and strings to null; for example
        // {"id":7} gives id 7, name null and memberCount 0.
        item.setId(json != null ? json.getAsInt() : 0);
        json = JsonUtils.getPrimitive(object, "name");
        item.setName(json != null ? json.getAsString() : null);
        json = JsonUtils.getPrimitive(object, "memberCount");
        item.setMemberCount(json != null ? json.getAsInt() : 0);
        return item;
    }

    public AlliancesItemDeserializer2() {
    }
}
