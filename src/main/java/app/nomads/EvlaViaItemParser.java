/*
 * Maps one reward item object into an EvlaViaEntity.Item; MainRewardItemParser uses it for the
 * items array of each rank bracket.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

class EvlaViaItemParser implements JsonUtils.ElementConverter {
    public EvlaViaItemParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // There is no null guard, so the element must be a non-null JSON object.
        JsonObject json = jsonElement.getAsJsonObject();
        EvlaViaEntity.Item item = new EvlaViaEntity.Item();

        JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
        // Only type is read as a number; amount, image and quantity are kept as strings, so a
        // numeric quantity of 5 is stored as "5".
        item.setType(type != null ? type.getAsInt() : 0);
        JsonPrimitive amount = JsonUtils.getPrimitive(json, "amount");
        item.setAmount(amount != null ? amount.getAsString() : null);
        JsonPrimitive image = JsonUtils.getPrimitive(json, "image");
        item.setImage(image != null ? image.getAsString() : null);
        JsonPrimitive quantity = JsonUtils.getPrimitive(json, "quantity");
        item.setQuantity(quantity != null ? quantity.getAsString() : null);

        return item;
    }
}
