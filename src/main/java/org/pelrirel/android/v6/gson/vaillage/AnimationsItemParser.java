/*
 * Builds a VillageEntity.AnimationsItem from one JSON object: X and Y become integer coordinates
 * and src a string, with 0 or null wherever getPrimitive returns null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class AnimationsItemParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.AnimationsItem item = new VillageEntity.AnimationsItem();
        // These keys are upper-case X and Y, unlike the lower-case x and y read for buildings;
        // JSON key lookup is case-sensitive, so lower-case keys would not match.
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "X");
        item.setX(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "Y");
        item.setY(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "src");
        item.setSrc(key != null ? key.getAsString() : null);
        return item;
    }
}
