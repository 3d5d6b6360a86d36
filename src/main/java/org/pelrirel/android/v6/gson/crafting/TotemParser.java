/*
 * Gson deserializer that fills a Totem from one JSON object. Count and chance default to 0 and the
 * three text keys to null, while TotemPackJsonReader converts "purchasePacks" element by element
 * without needing a Gson context.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;

public final class TotemParser extends JsonUtils implements JsonDeserializer<Totem> {
    @Override
    public final Totem deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Null input gives null instead of an empty Totem, and a non-object element makes
        // getAsJsonObject throw.
        if (element != null) {
            JsonObject object = element.getAsJsonObject();
            Totem totem = new Totem();
            final JsonPrimitive count = getPrimitive(object, "count");
            totem.setCount(count != null ? count.getAsInt() : 0);
            final JsonPrimitive craftChance = getPrimitive(object, "craftChance");
            // getAsInt parses a numeric string such as "25", but non-numeric text throws
            // NumberFormatException.
            totem.setCraftChance(craftChance != null ? craftChance.getAsInt() : 0);
            final JsonPrimitive name = getPrimitive(object, "name");
            totem.setName(name != null ? name.getAsString() : null);
            final JsonPrimitive description = getPrimitive(object, "description");
            totem.setDescription(description != null ? description.getAsString() : null);
            final JsonPrimitive description2 = getPrimitive(object, "description2");
            totem.setDescription2(description2 != null ? description2.getAsString() : null);
            // The cast requires getArray to build an array whose runtime type is TotemPack[],
            // matching what TotemPackJsonReader returns.
            totem.setPurchasePacks((CraftingEntity.TotemPack[]) getArray(object, "purchasePacks", new TotemPackJsonReader()));
            return totem;
        }
        return null;
    }
}
