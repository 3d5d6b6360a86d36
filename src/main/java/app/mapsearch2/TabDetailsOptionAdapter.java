/*
 * Builds a tab-details filter option from one JSON object, holding an id, a name and an optional
 * sub-option. When a sub-option object is present, its name is read directly, and its "values"
 * array goes to JsonUtils.getArray with a new SubOptionValueAdapter, which converts each entry.
 * The adapter given to the constructor is kept in a public field.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class TabDetailsOptionAdapter implements JsonUtils.ElementConverter {

    public final MapSearchTabDetailsAdapter tabAdapter;

    public TabDetailsOptionAdapter(MapSearchTabDetailsAdapter adapter) {
        tabAdapter = adapter;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabDetailsEntity.FiltersItem.OptionsItem item = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        // A missing id gives 0, and a missing name gives null.
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        // The sub-option is optional; without it the item gets null.
        MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption subOption = null;
        // The key is looked up once. When it is missing or JSON null, the block below is skipped and
        // the item keeps a null sub-option.
        JsonElement subOptionElement = itemJson.get("subOption");
        // A present value that is not a JSON object, such as a string or an array, makes Gson's
        // getAsJsonObject throw rather than yield null.
        JsonObject subOptionJson = subOptionElement != null && !subOptionElement.isJsonNull() ? subOptionElement.getAsJsonObject() : null;
        if (subOptionJson != null) {
            subOption = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption();
            p = JsonUtils.getPrimitive(subOptionJson, "name");
            subOption.setName(p != null ? p.getAsString() : null);
            subOption.setValues((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) JsonUtils.getArray(subOptionJson, "values", new SubOptionValueAdapter()));
        }
        // The setter runs in every case, so an option without a sub-option has null set
        // explicitly.
        item.setSubOption(subOption);

        return item;
    }
}
