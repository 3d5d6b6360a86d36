/*
 * Converts one JSON object from a sanctuary's "bonuses" array into a SanctuaryEntity.Bonus.
 * SanctuaryEntityParser hands a new instance of it to JsonUtils.getArray as the element converter.
 */
package org.pelrirel.android.v6.gson.sanctuaries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;

import app.json.JsonUtils;

class BonusParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // A null element gives null instead of a Bonus, so a result built from this converter may
        // hold null.
        if (element == null)
            return null;
        JsonObject jsonObject = element.getAsJsonObject();
        SanctuaryEntity.Bonus bonus = new SanctuaryEntity.Bonus();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        // A missing id becomes 0, and the three strings below become null when their keys are
        // absent.
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        bonus.setId(intValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        String stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        bonus.setDescription(stringValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "image");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        bonus.setImage(stringValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "bonus");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        bonus.setBonus(stringValue);
        return bonus;
    }
}
