/*
 * Converts one "cities" element into a MapSearchIndependentEntity.CitiesItem with level, distance
 * and x/y position, for use by MapSearchIndependentDeserializer.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;

class CitiesItemParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        // A null or non-object element makes this line throw, so one bad entry aborts the whole
        // cities array.
        final JsonObject json = jsonElement.getAsJsonObject();
        MapSearchIndependentEntity.CitiesItem item = new MapSearchIndependentEntity.CitiesItem();

        // Absent fields become 0; a city object with no fields at all becomes level 0 at (0, 0)
        // with distance 0.
        JsonPrimitive level = JsonUtils.getPrimitive(json, "level");
        item.setLevel(level != null ? level.getAsInt() : 0);

        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        item.setDistance(distance != null ? distance.getAsInt() : 0);

        JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
        item.setX(x != null ? x.getAsInt() : 0);

        JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
        item.setY(y != null ? y.getAsInt() : 0);

        return item;
    }
}
