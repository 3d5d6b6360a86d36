/*
 * Creates a VillageEntity.Holdings.Personal.VassalsItem and fills it from three getPrimitive
 * lookups on one JSON object. It reads the same keys in the same order as the colony, trade post
 * and military post parsers.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Reads one dormelix holding: id, number and isUnderConstruction, defaulting to 0, 0 and false when
 * absent.
 */
class VassalsItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public VassalsItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Personal.VassalsItem vassalsItem = new VillageEntity.Holdings.Personal.VassalsItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        vassalsItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        vassalsItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isUnderConstruction");
        // Only JSON true or the string "true" in any letter case sets the flag; a numeric 1 leaves
        // it false.
        vassalsItem.setUnderConstruction(key != null ? key.getAsBoolean() : false);
        return vassalsItem;
    }
}
