/*
 * Maps one JSON object from the festivals "provinces" array onto a new
 * FestivalsEntity.ProvincesItem, field by field, as the converter FestivalsParser passes to
 * JsonUtils.getArray. Every key is optional: a missing number becomes 0, a missing flag false and
 * a missing name null.
 */
package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

class ProvinceItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for an array, a primitive or a JSON null.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        FestivalsEntity.ProvincesItem provincesItem = new FestivalsEntity.ProvincesItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        provincesItem.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "name");
        provincesItem.setName(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "iconType");
        provincesItem.setIconType(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(asJsonObject, "bonusHappiness");
        provincesItem.setBonusHappiness(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(asJsonObject, "price");
        provincesItem.setPrice(primitive5 != null ? primitive5.getAsInt() : 0);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(asJsonObject, "currentHappiness");
        provincesItem.setCurrentHappiness(primitive6 != null ? primitive6.getAsInt() : 0);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(asJsonObject, "maxHappiness");
        provincesItem.setMaxHappiness(primitive7 != null ? primitive7.getAsInt() : 0);
        // The JSON keys "isStarted" and "isSubscribed" carry an "is" prefix that the setters drop,
        // so renaming either side has to keep this pairing in step.
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(asJsonObject, "isStarted");
        provincesItem.setStarted(primitive8 != null ? primitive8.getAsBoolean() : false);
        // The time left is kept as an int, unlike the gold total that FestivalsParser reads as a
        // long.
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(asJsonObject, "timeLeft");
        provincesItem.setTimeLeft(primitive9 != null ? primitive9.getAsInt() : 0);
        JsonPrimitive primitive10 = JsonUtils.getPrimitive(asJsonObject, "isSubscribed");
        provincesItem.setSubscribed(primitive10 != null ? primitive10.getAsBoolean() : false);
        return provincesItem;
    }

    public ProvinceItemParser() {}
}
