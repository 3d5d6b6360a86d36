/*
 * Maps a single unit object to a TelviDexCurrentMoveEntity.UnitsItem for CurrentMoveParser,
 * copying type, name and count.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;

/**
 * Converts one "units" element into a TelviDexCurrentMoveEntity.UnitsItem; the element must be a
 * JSON object.
 */
class CurrentMoveUnitParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        TelviDexCurrentMoveEntity.UnitsItem unitsItem = new TelviDexCurrentMoveEntity.UnitsItem();
        JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
        // A missing type or name is stored as null rather than an empty string, so readers of
        // UnitsItem must handle null.
        unitsItem.setType(type != null ? type.getAsString() : null);
        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        unitsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        // A missing count becomes 0; a count held as a non-numeric string throws
        // NumberFormatException from getAsInt.
        unitsItem.setCount(count != null ? count.getAsInt() : 0);
        return unitsItem;
    }

    public CurrentMoveUnitParser() {}
}
