/*
 * Deserializes a player search response into a SearchPlayersEntity that carries only an x/y
 * position. Absent coordinates become 0, so a response without them yields (0, 0).
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;

public class SearchPlayersDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        SearchPlayersEntity entity = new SearchPlayersEntity();

        JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
        // A non-numeric coordinate string makes getAsInt throw NumberFormatException, which ends
        // the whole deserialization.
        entity.setX(x != null ? x.getAsInt() : 0);

        JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
        entity.setY(y != null ? y.getAsInt() : 0);
        return entity;
    }

}
