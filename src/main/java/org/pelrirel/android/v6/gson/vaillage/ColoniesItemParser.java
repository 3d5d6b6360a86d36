/*
 * Reads a personal colony entry into a VillageEntity.Holdings.Personal.ColoniesItem with three
 * fields: id and number as ints and isUnderConstruction as a boolean. Each defaults to 0 or false
 * when getPrimitive returns null. The military post, trade post and vassal parsers read the same
 * three keys.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class ColoniesItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public ColoniesItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Any element other than a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Personal.ColoniesItem coloniesItem = new VillageEntity.Holdings.Personal.ColoniesItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        coloniesItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        coloniesItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isUnderConstruction");
        coloniesItem.setUnderConstruction(key != null ? key.getAsBoolean() : false);
        return coloniesItem;
    }
}
