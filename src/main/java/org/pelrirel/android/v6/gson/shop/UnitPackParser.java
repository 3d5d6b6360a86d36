/*
 * Converts one JSON object into a UnitPack for the healer groups, copying text, integer and
 * fractional fields. A null element yields null. Missing text keys give null and missing integer
 * keys give 0. Speed, pillage strength and upkeep go through JsonUtils.getDouble and price through
 * getFloat, so those four follow the helpers' handling of absent keys.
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
     * The healer parser argument is taken but neither kept nor used.
     */
    public UnitPackParser(BMHealerEntityParser parser) {}

    @Override
    public final Serializable convert(JsonElement element) {
        if (element == null)
            return null;
        UnitPack unitPack = new UnitPack();
        // A JsonNull or any other non-object element makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        String str = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.type = str;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        str = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.name = str;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        str = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        unitPack.description = str;
        // getAsInt truncates a JSON number such as 12.9 to 12, but throws NumberFormatException
        // for text that is not an integer.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        int i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.attack = i;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.hitPoints = i;
        double d = JsonUtils.getDouble(jsonObject, "speed");
        unitPack.speed = d;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.carryingCapacity = i;
        d = JsonUtils.getDouble(jsonObject, "pillageStrength");
        unitPack.pillageStrength = d;
        d = JsonUtils.getDouble(jsonObject, "upkeep");
        unitPack.upkeep = d;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "itemType");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.itemType = i;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "maxToBuy");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.maxToBuy = i;
        // price is stored as a float, while the other fractional fields are doubles.
        float f = JsonUtils.getFloat(jsonObject, "price");
        unitPack.price = f;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ge");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.ge = i;
        return unitPack;
    }
}
