/*
 * Converts one army entry of a disband response into a DisbandArmyEntity.ArmyItem with its type,
 * name, wood and iron prices and count.
 */
package app.disband;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;

class ArmyItemParser implements JsonUtils.ElementConverter {
    public ArmyItemParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a non-null JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for any other JSON type.
        JsonObject json = jsonElement.getAsJsonObject();
        DisbandArmyEntity.ArmyItem item = new DisbandArmyEntity.ArmyItem();

        JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
        item.type = type != null ? type.getAsString() : null;
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        item.name = name != null ? name.getAsString() : null;
        // Prices go through JsonUtils.getDouble rather than the primitive-or-default pattern used
        // for the other fields.
        item.woodPrice = JsonUtils.getDouble(json, "woodPrice");
        item.ironPrice = JsonUtils.getDouble(json, "ironPrice");
        JsonPrimitive count = JsonUtils.getPrimitive(json, "count");
        item.count = count != null ? count.getAsInt() : 0;

        return item;
    }
}
