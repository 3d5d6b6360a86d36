/*
 * Converts one element of a daily-modifiers array into an
 * EconomyHappinessEntity.DailyModifiersItem holding a text and an integer value.
 * EconomyHappinessParser passes a new instance to JsonUtils.getArray for each parse.
 */
package app.json.economy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;

import app.json.JsonUtils;

class EconomyDailyModifierDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws for arrays, primitives and JSON null, so every array entry
        // must be an object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        EconomyHappinessEntity.DailyModifiersItem dailyModifiersItem = new EconomyHappinessEntity.DailyModifiersItem();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "text");
        // When getPrimitive returns null, text stays null and value falls back to 0.
        dailyModifiersItem.setText(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "value");
        dailyModifiersItem.setValue(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return dailyModifiersItem;
    }

    public EconomyDailyModifierDeserializer() {}
}
