/*
 * Converts one element of the "terrainModifiers" array into a TerrainModifiersItem with a label, a
 * value kept as text and a positive flag. PelveTorEconomyCurrentHoldingDeserializer passes a new
 * instance to JsonUtils.getArray.
 */
package throne.hall.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;

class TerrainModifiersItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Anything other than a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject data = element.getAsJsonObject();
        PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem item = new PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem();
        JsonPrimitive prim;
        prim = JsonUtils.getPrimitive(data, "label");
        item.setLabel(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "value");
        item.setValue(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "isPositive");
        // A missing isPositive gives false. Gson parses a string, so "true" gives true, but a
        // number 1 gives false.
        item.setPositive(prim != null ? prim.getAsBoolean() : false);
        return item;
    }

    public TerrainModifiersItemDeserializer() {}
}
