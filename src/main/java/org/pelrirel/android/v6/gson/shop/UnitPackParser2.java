/*
 * Converts one JSON object into a UnitPack for the unit shop groups, reading the same keys with
 * the same defaults as the healer's converter. A null element yields null. Text keys default to
 * null and integer keys to 0, while speed, pillage strength, upkeep and price rely on getDouble
 * and getFloat.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

import app.json.JsonUtils;

class UnitPackParser2 implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        if (element == null)
            return null;
        UnitPack unitPack = new UnitPack();
        // Only a Java null is screened out above; a JsonNull or any other non-object element makes
        // getAsJsonObject throw IllegalStateException.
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
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        int attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.attack = attack;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        // The local named attack is reused for every later integer field, so from here on it no
        // longer holds the attack value.
        attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.hitPoints = attack;
        // The fractional stats keep their decimals as doubles, so a speed of 1.5 is stored as 1.5,
        // not truncated like the int fields.
        double d = JsonUtils.getDouble(jsonObject, "speed");
        unitPack.speed = d;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.carryingCapacity = attack;
        d = JsonUtils.getDouble(jsonObject, "pillageStrength");
        unitPack.pillageStrength = d;
        d = JsonUtils.getDouble(jsonObject, "upkeep");
        unitPack.upkeep = d;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "itemType");
        attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.itemType = attack;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "maxToBuy");
        attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.maxToBuy = attack;
        // price is read with getFloat and stored as a float, unlike the double fields above.
        float f = JsonUtils.getFloat(jsonObject, "price");
        unitPack.price = f;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ge");
        attack = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitPack.ge = attack;
        return unitPack;
    }
}
