/*
 * Converts one "holdings" element into a SearchHoldingsAllianceEntity.HoldingsItem holding a name,
 * a distance and x/y coordinates, for use by SearchHoldingsAllianceDeserializer.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;

class HoldingsItemParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {

        // Unlike BarbarianSearchResultParser there is no null guard, so a null element throws
        // NullPointerException here.
        JsonObject json = jsonElement.getAsJsonObject();
        SearchHoldingsAllianceEntity.HoldingsItem item = new SearchHoldingsAllianceEntity.HoldingsItem();
        // A missing name stays null, while the numeric fields below fall back to 0.
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        item.setName(name != null ? name.getAsString() : null);

        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        item.setDistance(distance != null ? distance.getAsInt() : 0);
        JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
        item.setX(x != null ? x.getAsInt() : 0);
        JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
        item.setY(y != null ? y.getAsInt() : 0);

        return item;
    }
}
