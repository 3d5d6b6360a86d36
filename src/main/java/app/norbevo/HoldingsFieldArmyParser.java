/*
 * Converts one element of a holdings "field" array into a TelviDexHoldingsEntity.Units.Army. It
 * copies holdingId, holdingName, count, holdingNum and holdingType, using 0 or null for absent
 * keys. It is the stateless field counterpart of HoldingsGarrisonArmyParser.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;

class HoldingsFieldArmyParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        // The constructor argument 1 is the only value that differs from
        // HoldingsGarrisonArmyParser, which passes 2. Armies from the two converters differ only
        // by this argument.
        TelviDexHoldingsEntity.Units.Army army = new TelviDexHoldingsEntity.Units.Army(1);
        JsonPrimitive holdingId = JsonUtils.getPrimitive(jsonObject, "holdingId");
        army.setHoldingId(holdingId != null ? holdingId.getAsInt() : 0);
        JsonPrimitive holdingName = JsonUtils.getPrimitive(jsonObject, "holdingName");
        army.setHoldingName(holdingName != null ? holdingName.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        // A missing count becomes 0; a non-numeric string makes getAsInt throw
        // NumberFormatException.
        army.setCount(count != null ? count.getAsInt() : 0);
        JsonPrimitive holdingNum = JsonUtils.getPrimitive(jsonObject, "holdingNum");
        army.setHoldingNum(holdingNum != null ? holdingNum.getAsInt() : 0);
        JsonPrimitive holdingType = JsonUtils.getPrimitive(jsonObject, "holdingType");
        army.setHoldingType(holdingType != null ? holdingType.getAsInt() : 0);
        return army;
    }

    public HoldingsFieldArmyParser() {}
}
