/*
 * Maps a single unit object to a TelviDexCurrentEntity.UnitsItem for CurrentParser, copying type,
 * name and count.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;

/**
 * Converts one "units" element into a TelviDexCurrentEntity.UnitsItem; the element must be a JSON
 * object.
 */
class CurrentUnitParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        TelviDexCurrentEntity.UnitsItem unitsItem = new TelviDexCurrentEntity.UnitsItem();
        JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
        // A missing type or name becomes null, not an empty string.
        unitsItem.setType(type != null ? type.getAsString() : null);
        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        unitsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        // A missing count becomes 0. A non-numeric string count makes getAsInt throw
        // NumberFormatException, which aborts the whole units array.
        unitsItem.setCount(count != null ? count.getAsInt() : 0);
        return unitsItem;
    }

    public CurrentUnitParser() {}
}
