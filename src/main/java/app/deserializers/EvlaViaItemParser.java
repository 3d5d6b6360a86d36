/*
 * Converts one element of a boss reward items array into an EvlaViaEntity.Item. type and
 * chestCategoryId are read as ints that default to 0, and amount, text, image and quantity as
 * strings that default to null.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Holds no state, so createBossRewardItem can build a fresh instance on each call.
 */
class EvlaViaItemParser implements JsonUtils.ElementConverter {
    public EvlaViaItemParser() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // value is reused for both int fields and assigned on both branches, so type never carries
        // into chestCategoryId.
        int value;
        JsonObject origin = jsonElement.getAsJsonObject();
        EvlaViaEntity.Item item = new EvlaViaEntity.Item();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "type");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;
        item.setType(value);
        primitive = JsonUtils.getPrimitive(origin, "amount");
        String quantity = null;
        // amount is stored as text even when the JSON holds a number, because Gson's getAsString
        // turns a numeric primitive into its string form.
        item.setAmount(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(origin, "text");
        item.setText(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(origin, "chestCategoryId");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;
        item.setChestCategoryId(value);
        primitive = JsonUtils.getPrimitive(origin, "image");
        item.setImage(primitive == null ? null : primitive.getAsString());

        // quantity starts as null above and stays null when the key is absent.
        primitive = JsonUtils.getPrimitive(origin, "quantity");
        if (primitive != null) {
            quantity = primitive.getAsString();
        } item.setQuantity(quantity);

        return item;
    }
}
