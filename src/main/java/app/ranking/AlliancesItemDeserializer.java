/*
 * Converts one element of the alliances ranking array into an AlliancesItem. Most numbers go
 * through getPrimitive with an int read and a 0 default. points alone goes through
 * JsonUtils.getLong and is kept as a long.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;

class AlliancesItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be a JSON object; a JSON null in the array makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jsonAlliancesItem = element.getAsJsonObject();
        RankingAlliancesEntity.AlliancesItem alliancesItem = new RankingAlliancesEntity.AlliancesItem();
        // id
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "id");
        alliancesItem.setId(primitive != null ? primitive.getAsInt() : 0);
        // rank
        primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "rank");
        // rank is copied as sent; nothing here checks order or uniqueness across items.
        alliancesItem.setRank(primitive != null ? primitive.getAsInt() : 0);
        // name
        primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "name");
        // A number under name is accepted and stored as its text by getAsString.
        alliancesItem.setName(primitive != null ? primitive.getAsString() : null);
        // memberCount
        primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "memberCount");
        alliancesItem.setMemberCount(primitive != null ? primitive.getAsInt() : 0);
        // points
        alliancesItem.setPoints(JsonUtils.getLong(jsonAlliancesItem, "points"));
        // militaryPoints
        primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "militaryPoints");
        alliancesItem.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);
        // value
        primitive = JsonUtils.getPrimitive(jsonAlliancesItem, "value");
        alliancesItem.setValue(primitive != null ? primitive.getAsInt() : 0);
        return alliancesItem;
    }
}
