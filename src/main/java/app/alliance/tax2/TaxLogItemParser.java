/*
 * Converts one tax-log element into a PelnoViaLogEntity.TaxLogItem. PelnoViaLogDeserializer
 * applies it to each taxLog entry through JsonUtils.getArray, with defaults for missing fields.
 */
package app.alliance.tax2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;

import app.json.JsonUtils;

class TaxLogItemParser implements JsonUtils.ElementConverter<PelnoViaLogEntity.TaxLogItem> {
    public TaxLogItemParser() {
    }

    @Override
    public final PelnoViaLogEntity.TaxLogItem convert(JsonElement item) {
        // Non-object elements make Gson's getAsJsonObject throw IllegalStateException, so callers
        // pass object elements only.
        JsonObject itemObject = item.getAsJsonObject();

        PelnoViaLogEntity.TaxLogItem taxLogItem = new PelnoViaLogEntity.TaxLogItem();
        JsonPrimitive dateTimePrimitive = JsonUtils.getPrimitive(itemObject, "dateTime");
        // dateTime is copied as a string when present and left null otherwise.
        taxLogItem.setDateTime(dateTimePrimitive != null ? dateTimePrimitive.getAsString() : null);
        JsonPrimitive woodPercentPrimitive = JsonUtils.getPrimitive(itemObject, "woodPercent");
        // Absent percentages are set to 0 one by one; {"woodPercent":7} gives wood 7 and iron,
        // stone and gold 0.
        taxLogItem.setWoodPercent(woodPercentPrimitive != null ? woodPercentPrimitive.getAsInt() : 0);
        JsonPrimitive ironPercentPrimitive = JsonUtils.getPrimitive(itemObject, "ironPercent");
        taxLogItem.setIronPercent(ironPercentPrimitive != null ? ironPercentPrimitive.getAsInt() : 0);
        JsonPrimitive stonePercentPrimitive = JsonUtils.getPrimitive(itemObject, "stonePercent");
        taxLogItem.setStonePercent(stonePercentPrimitive != null ? stonePercentPrimitive.getAsInt() : 0);
        JsonPrimitive goldPercentPrimitive = JsonUtils.getPrimitive(itemObject, "goldPercent");
        taxLogItem.setGoldPercent(goldPercentPrimitive != null ? goldPercentPrimitive.getAsInt() : 0);

        return taxLogItem;
    }
}
