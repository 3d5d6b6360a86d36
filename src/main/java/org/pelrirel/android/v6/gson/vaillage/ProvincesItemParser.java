/*
 * Fills a VillageEntity.Holdings.Personal.ProvincesItem from one JSON object with four
 * getPrimitive lookups, applied in the order id, number, isCapital, isUnderConstruction. Unlike
 * the colony and trade post parsers, it has only the implicit no-argument constructor.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Reads one personal province. Unlike the colony, dormelix, trade post and military post parsers, it
 * also reads isCapital. Missing keys give 0 or false.
 */
class ProvincesItemParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A non-object element makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Personal.ProvincesItem item = new VillageEntity.Holdings.Personal.ProvincesItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        item.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        item.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isCapital");
        // A numeric 1 gives false here; only JSON true or the string "true" gives true.
        item.setCapital(key != null ? key.getAsBoolean() : false);
        key = JsonUtils.getPrimitive(jsonObject, "isUnderConstruction");
        item.setUnderConstruction(key != null ? key.getAsBoolean() : false);
        return item;
    }
}
