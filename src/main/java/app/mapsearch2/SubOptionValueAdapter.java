/*
 * Converts one element of a details-tab sub-option's values array into a ValuesItem with an id and
 * a name; TabDetailsOptionAdapter creates it only when the option has a subOption object.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class SubOptionValueAdapter implements JsonUtils.ElementConverter {

    public SubOptionValueAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem item = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        // The id defaults to 0 and the name to null when getPrimitive yields null.
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        return item;
    }
}
