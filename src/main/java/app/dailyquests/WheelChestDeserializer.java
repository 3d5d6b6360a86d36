/*
 * Turns one JSON object into a wheel chest, copying the integer fields hours, bonusId and
 * categoryId. Wherever getPrimitive gives null for a key, that field is set to 0 instead.
 */
package app.dailyquests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

import app.json.JsonUtils;

class WheelChestDeserializer extends JsonUtils.KeyedConverter<WheelOfFortuneEntity.Chest> {
    @Override
    public final WheelOfFortuneEntity.Chest convert(JsonElement e) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // only objects convert.
        JsonObject jo = e.getAsJsonObject();
        WheelOfFortuneEntity.Chest chest = new WheelOfFortuneEntity.Chest();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jo, "hours");
        chest.setHours(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(jo, "bonusId");
        chest.setBonusId(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(jo, "categoryId");
        chest.setCategoryId(primitive != null ? primitive.getAsInt() : 0);
        return chest;
    }

    public WheelChestDeserializer() {}
}
