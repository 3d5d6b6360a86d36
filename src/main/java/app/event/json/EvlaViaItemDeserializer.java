/*
 * Builds one EvlaViaEntity.Item from a JSON object and serves as the element converter that
 * SpecialEventRewardDeserializer applies to each entry of a reward's items array.
 */
package app.event.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

class EvlaViaItemDeserializer implements JsonUtils.ElementConverter {
    public EvlaViaItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        EvlaViaEntity.Item item = new EvlaViaEntity.Item();

        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "type");
        // When getPrimitive returns null, type and chestCategoryId fall back to 0 and amount to
        // null; amount is kept as a string rather than a number.
        item.setType(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "amount");
        item.setAmount(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "chestCategoryId");
        item.setChestCategoryId(primitive3 != null ? primitive3.getAsInt() : 0);

        return item;
    }
}
