/*
 * Converts one element of a my-alliance filter's options array into an OptionsItem holding only an
 * id and a name; MyAllianceFilterAdapter creates a new instance for each filter it converts.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MyAllianceOptionAdapter implements JsonUtils.ElementConverter {

    public MyAllianceOptionAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem item = new MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        // The id becomes 0 when getPrimitive yields null, so a missing id cannot be told apart
        // from an explicit 0.
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);

        return item;
    }
}
