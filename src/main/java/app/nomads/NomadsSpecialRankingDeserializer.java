/*
 * Builds a NomadsSpecialRankingEntity from one JSON object. Paging and user fields are read as
 * primitives, with 0, false or null when getPrimitive returns null. The "list" array is collected
 * into a fresh list through JsonUtils.fillCollection with a NomadsSpecialRankingParser.
 */
package app.nomads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsSpecialRankingEntity;

public class NomadsSpecialRankingDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext ctx) {
        NomadsSpecialRankingEntity entity = new NomadsSpecialRankingEntity();
        JsonPrimitive prim;
        prim = JsonUtils.getPrimitive(data, "userId");
        // A present value goes through Gson's getAsInt, so 3.7 becomes 3 and a non-numeric string
        // throws NumberFormatException.
        entity.setUserId(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(data, "myPage");
        entity.setMyPage(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(data, "currentPage");
        entity.setCurrentPage(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(data, "hasNext");
        // Gson parses a non-boolean primitive's text here, so "true" gives true but 1 gives false.
        entity.setHasNext(prim != null ? prim.getAsBoolean() : false);
        prim = JsonUtils.getPrimitive(data, "description");
        entity.setDescription(prim != null ? prim.getAsString() : null);
        ArrayList<NomadsSpecialRankingEntity.Ranking> list;
        // The entity keeps this same list object, so it is never null and stays empty if
        // fillCollection adds nothing.
        list = new ArrayList<NomadsSpecialRankingEntity.Ranking>();
        JsonUtils.fillCollection(data, "list", new NomadsSpecialRankingParser(), list);
        entity.setList(list);
        return entity;
    }
}
