/*
 * Converts one "provinces" element, which must be a JSON object, into a ProvincesItem holding id,
 * number and freeGarrisonCount, each 0 when absent. It keeps no state between calls.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

class ProvinceItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        // Only the concrete class, ProvincesItem, differs from the sibling holding converters;
        // every setter comes from AbstractHoldingItem.
        TelviDexCurrentHoldingsEntity.AbstractHoldingItem provinceItem = new TelviDexCurrentHoldingsEntity.ProvincesItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        provinceItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive number = JsonUtils.getPrimitive(jsonObject, "number");
        provinceItem.setNumber(number != null ? number.getAsInt() : 0);
        JsonPrimitive freeGarrisonCount = JsonUtils.getPrimitive(jsonObject, "freeGarrisonCount");
        provinceItem.setFreeGarrisonCount(freeGarrisonCount != null ? freeGarrisonCount.getAsInt() : 0);
        return provinceItem;
    }

    public ProvinceItemParser() {}
}
