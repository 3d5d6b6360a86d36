/*
 * Converts one "purchasePacks" element into a CraftingEntity.TotemPack. "count" defaults to 0,
 * "price" is read through JsonUtils.getInt, and null input returns null.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;

class TotemPackJsonReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) return null;
        CraftingEntity.TotemPack pack = new CraftingEntity.TotemPack();
        // The element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        final JsonPrimitive primitive = JsonUtils.getPrimitive(t.getAsJsonObject(), "count");
        pack.setCount(primitive != null ? primitive.getAsInt() : 0);
        pack.setPrice(JsonUtils.getInt(t.getAsJsonObject(), "price"));
        return pack;
    }
}
