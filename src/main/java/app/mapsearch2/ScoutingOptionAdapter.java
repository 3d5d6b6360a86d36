/*
 * Converts one element of a scouting filter's options array into an OptionsItem holding just an id
 * and a name; ScoutingFilterAdapter makes a new one for each filter.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ScoutingOptionAdapter implements JsonUtils.ElementConverter {

    public ScoutingOptionAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabScoutingEntity.FiltersItem.OptionsItem item = new MapSearchTabScoutingEntity.FiltersItem.OptionsItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        // The id falls back to 0 and the name to null when getPrimitive yields null, so an option
        // with neither key still yields an item.
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        return item;
    }
}
