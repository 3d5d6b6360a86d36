/*
 * Converts one element of the my-alliance filters array into a FiltersItem with an id, a name and
 * an options array. MapSearchTabMyAllianceAdapter builds it and passes itself in, and a new
 * MyAllianceOptionAdapter converts the options.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MyAllianceFilterAdapter implements JsonUtils.ElementConverter {

    public final MapSearchTabMyAllianceAdapter tabAdapter;

    public MyAllianceFilterAdapter(MapSearchTabMyAllianceAdapter adapter) {
        tabAdapter = adapter;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // getAsJsonObject throws IllegalStateException when the array element is not a JSON
        // object, so such an element makes convert throw.
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabMyAllianceEntity.FiltersItem item = new MapSearchTabMyAllianceEntity.FiltersItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        // Options are read from this filter's own object, so each filter gets its own options
        // array.
        item.setOptions((MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem[]) JsonUtils.getArray(itemJson, "options", new MyAllianceOptionAdapter()));

        return item;
    }
}
