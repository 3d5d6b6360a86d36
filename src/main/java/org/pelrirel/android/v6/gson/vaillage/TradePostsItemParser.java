/*
 * Reads a personal trade post into a VillageEntity.Holdings.Personal.TradePostsItem: id and number
 * as ints and isUnderConstruction as a boolean. Each falls back to 0 or false when getPrimitive
 * returns null. It uses the same keys in the same order as the colony and military post parsers.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class TradePostsItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public TradePostsItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Personal.TradePostsItem tradePostsItem = new VillageEntity.Holdings.Personal.TradePostsItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        // getAsInt parses "7" as 7 but throws NumberFormatException for non-numeric text.
        tradePostsItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        tradePostsItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isUnderConstruction");
        tradePostsItem.setUnderConstruction(key != null ? key.getAsBoolean() : false);
        return tradePostsItem;
    }
}
