/*
 * Turns one element of the "holdingSkillBonuses" array into a HoldingSkillBonusesItem holding a
 * label and a value. PelveTorEconomyCurrentHoldingDeserializer passes a new instance to
 * JsonUtils.getArray.
 */
package throne.hall.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;

class HoldingSkillBonusesItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for anything else.
        JsonObject data = element.getAsJsonObject();
        PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem item = new PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem();
        JsonPrimitive prim;
        prim = JsonUtils.getPrimitive(data, "label");
        item.setLabel(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "value");
        // The value is kept as text, so a JSON number 5 is stored as "5".
        item.setValue(prim != null ? prim.getAsString() : null);
        return item;
    }

    public HoldingSkillBonusesItemDeserializer() {}
}
