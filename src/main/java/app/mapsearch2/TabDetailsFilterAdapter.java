/*
 * Converts one element of the details tab's filters array into a FiltersItem with an id, a name
 * and options. It receives MapSearchTabDetailsAdapter at construction and forwards that same
 * reference to the TabDetailsOptionAdapter it creates for the options.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class TabDetailsFilterAdapter implements JsonUtils.ElementConverter {

    public final MapSearchTabDetailsAdapter tabAdapter;

    public TabDetailsFilterAdapter(MapSearchTabDetailsAdapter adapter) {
        tabAdapter = adapter;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabDetailsEntity.FiltersItem item = new MapSearchTabDetailsEntity.FiltersItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        // A new option converter is made for each filter, carrying tabAdapter down one more level.
        item.setOptions((MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) JsonUtils.getArray(itemJson, "options", new TabDetailsOptionAdapter(tabAdapter)));

        return item;
    }
}
