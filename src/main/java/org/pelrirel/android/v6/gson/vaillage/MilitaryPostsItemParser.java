/*
 * Reads a personal military post into a VillageEntity.Holdings.Personal.MilitaryPostsItem, taking
 * id and number as ints and isUnderConstruction as a boolean. Each value falls back to 0 or false
 * when getPrimitive returns null. The keys and their order match the colony and trade post
 * parsers.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class MilitaryPostsItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public MilitaryPostsItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Personal.MilitaryPostsItem militaryPostsItem = new VillageEntity.Holdings.Personal.MilitaryPostsItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        militaryPostsItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        militaryPostsItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isUnderConstruction");
        // A number or any string other than "true" in some letter case reads as false.
        militaryPostsItem.setUnderConstruction(key != null ? key.getAsBoolean() : false);
        return militaryPostsItem;
    }
}
