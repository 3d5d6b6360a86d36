/*
 * Converts one element of the scouting tab's filters array into a FiltersItem with an id, a name
 * and options. MapSearchTabScoutingAdapter creates it with itself as the argument, and a new
 * ScoutingOptionAdapter converts each option.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ScoutingFilterAdapter implements JsonUtils.ElementConverter {

    public final MapSearchTabScoutingAdapter tabAdapter;

    public ScoutingFilterAdapter(MapSearchTabScoutingAdapter adapter) {
        tabAdapter = adapter;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabScoutingEntity.FiltersItem item = new MapSearchTabScoutingEntity.FiltersItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        // The cast needs getArray to return an array typed as OptionsItem[], or null; a plain
        // Object[] would throw ClassCastException.
        item.setOptions((MapSearchTabScoutingEntity.FiltersItem.OptionsItem[]) JsonUtils.getArray(itemJson, "options", new ScoutingOptionAdapter()));

        return item;
    }
}
