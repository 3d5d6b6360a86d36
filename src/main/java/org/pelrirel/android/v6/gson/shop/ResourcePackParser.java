/*
 * Converts one resource pack JSON object into a BMResourceEntity.ResourcePack for
 * BMResourceEntityParser, reading the type, quantity, visual quantity and diamond cost.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;

import app.json.JsonUtils;

class ResourcePackParser implements JsonUtils.ElementConverter {
    /**
     * The parser argument is not stored, so the converter keeps no state.
     */
    public ResourcePackParser(BMResourceEntityParser parser) {}

    @Override
    public final Serializable convert(JsonElement element) {
        // Null elements map to null instead of throwing.
        if (element == null)
            return null;
        BMResourceEntity.ResourcePack resourcePack = new BMResourceEntity.ResourcePack();
        JsonObject jsonObject = element.getAsJsonObject();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourcePack.type = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "itemQuantity");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourcePack.itemQuantity = intValue;
        long l = JsonUtils.getLong(jsonObject, "quantityVisual");
        // quantityVisual is read as a long and narrowed to int, which keeps only the low 32 bits:
        // 4294967297 becomes 1.
        resourcePack.setQuantityVisual((int) l);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "diamondsCost");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourcePack.diamondsCost = intValue;
        return resourcePack;
    }
}
