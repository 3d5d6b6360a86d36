/*
 * Converts one "castles" element, which must be a JSON object, into a CastlesItem holding id,
 * number and freeGarrisonCount, each 0 when its key is absent. It keeps no state, so one instance
 * can convert any number of elements.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

class CastleItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        // Only this runtime class, CastlesItem, sets this converter apart from the sibling
        // holding-item converters; every setter comes from AbstractHoldingItem.
        TelviDexCurrentHoldingsEntity.AbstractHoldingItem castleItem = new TelviDexCurrentHoldingsEntity.CastlesItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        castleItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive number = JsonUtils.getPrimitive(jsonObject, "number");
        castleItem.setNumber(number != null ? number.getAsInt() : 0);
        JsonPrimitive freeGarrisonCount = JsonUtils.getPrimitive(jsonObject, "freeGarrisonCount");
        castleItem.setFreeGarrisonCount(freeGarrisonCount != null ? freeGarrisonCount.getAsInt() : 0);
        return castleItem;
    }

    public CastleItemParser() {}
}
