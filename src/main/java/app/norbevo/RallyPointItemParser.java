/*
 * Converts one "rallyPoints" element, which must be a JSON object, into a RallyPointsItem holding
 * id, number and freeGarrisonCount, each 0 when absent. It keeps no state between calls.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

class RallyPointItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        // Only the concrete class, RallyPointsItem, differs from the sibling holding converters;
        // the setters come from AbstractHoldingItem.
        TelviDexCurrentHoldingsEntity.AbstractHoldingItem rallyPointItem = new TelviDexCurrentHoldingsEntity.RallyPointsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        rallyPointItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive number = JsonUtils.getPrimitive(jsonObject, "number");
        rallyPointItem.setNumber(number != null ? number.getAsInt() : 0);
        JsonPrimitive freeGarrisonCount = JsonUtils.getPrimitive(jsonObject, "freeGarrisonCount");
        rallyPointItem.setFreeGarrisonCount(freeGarrisonCount != null ? freeGarrisonCount.getAsInt() : 0);
        return rallyPointItem;
    }

    public RallyPointItemParser() {}
}
