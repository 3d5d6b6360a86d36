/*
 * Converts one unit pack JSON object into a UnitPack for the attack and defence groups of
 * BMHealerEntityParser. The strings type, name and description default to null, and the int stats
 * default to 0. speed, pillageStrength, upkeep and price come from JsonUtils helpers as double or
 * float values. The body matches UnitPackParser2 and differs only in its constructor.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

import app.json.JsonUtils;

class UnitPackParser implements JsonUtils.ElementConverter {
    /**
     * The BMHealerEntityParser argument is not kept, so instances carry no state.
     */
    public UnitPackParser(BMHealerEntityParser parser) {}

    @Override
    public final Serializable convert(JsonElement element) {
        // Null elements produce null instead of a UnitPack.
        if (element == null)
            return null;
        UnitPack unitPack = new UnitPack();
        JsonObject jsonObject = element.getAsJsonObject();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        // type is kept as text here, unlike ResourcePack, where it is an int.
        String stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.type = stringValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.name = stringValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.description = stringValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        // Gson parses numeric strings, so "attack": "15" stores 15.
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.attack = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.hitPoints = intValue;
        double doubleValue = JsonUtils.getDouble(jsonObject, "speed");
        unitPack.speed = doubleValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.carryingCapacity = intValue;
        doubleValue = JsonUtils.getDouble(jsonObject, "pillageStrength");
        unitPack.pillageStrength = doubleValue;
        doubleValue = JsonUtils.getDouble(jsonObject, "upkeep");
        unitPack.upkeep = doubleValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "itemType");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.itemType = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "maxToBuy");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.maxToBuy = intValue;
        // price is held as a float, so a value such as 0.1 is stored only to single precision.
        float floatValue = JsonUtils.getFloat(jsonObject, "price");
        unitPack.price = floatValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ge");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.ge = intValue;
        return unitPack;
    }
}
