/*
 * Builds a CraftingEntity from a Gson JSON object by reading each top-level key into a setter.
 * Missing scalar keys fall back to 0 or false, and missing nested objects leave null. Resource
 * amounts and the level-to-chance table are parsed inline. Relic arrays, relic info and both
 * totems are handed to separate readers or to the Gson deserialization context passed in, so those
 * pieces use whatever adapters that context has registered.
 */
package org.pelrirel.android.v6.gson.crafting;

import android.util.SparseIntArray;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;

public class CraftingEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        CraftingEntity entity = new CraftingEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
        // A missing availableDiamonds key gives 0 instead of throwing.
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);

        JsonElement availableResourcesElement = json.get("availableResources");
        CraftingEntity.AvailableResource availableResource = null;
        // The resources holder stays null when the key is absent. When the key is present it must
        // hold a JSON object, or getAsJsonObject throws. Amounts are read as long here, while
        // RelicsEntityParser reads the same keys as int.
        if (availableResourcesElement != null) {
            availableResource = new CraftingEntity.AvailableResource();
            JsonObject jsonObject = availableResourcesElement.getAsJsonObject();
            availableResource.setWood(JsonUtils.getLong(jsonObject, "wood"));
            availableResource.setIron(JsonUtils.getLong(jsonObject, "iron"));
            availableResource.setStone(JsonUtils.getLong(jsonObject, "stone"));
            availableResource.setGold(JsonUtils.getLong(jsonObject, "gold"));
        }
        entity.setAvailableResources(availableResource);

        entity.setAvailable((Relic[]) JsonUtils.getArray(json, "available", new CraftingRelicJsonReader(context)));
        JsonElement relicsInfoElement = json.get("relicsInfo");
        // The raw element is passed even when the key is absent, together with a reader bound to
        // the same context, so each info entry is built the way CraftingRelicInfoJsonReader
        // defines.
        entity.setRelicsInfo(JsonUtils.getSparseArray(relicsInfoElement, new CraftingRelicInfoJsonReader(context)));

        JsonElement craftChanceElement = json.get("craftChanceByLevel");
        SparseIntArray craftChanceSparseArray = null;
        // Only a JSON object is accepted, and any other shape leaves the table null. Keys are
        // level numbers written as strings: {"3": 40} stores chance 40 at level 3. A non-numeric
        // key makes Integer.parseInt throw NumberFormatException.
        if (craftChanceElement != null && craftChanceElement instanceof JsonObject) {
            craftChanceSparseArray = new SparseIntArray();
            Set<Map.Entry<String, JsonElement>> entrySet = craftChanceElement.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                final int chance = entry.getValue().getAsInt();
                final int level = Integer.parseInt(entry.getKey());
                craftChanceSparseArray.put(level, chance);
            }
        }
        entity.setCraftChanceByLevel(craftChanceSparseArray);

        // The anonymous TypeToken subclass keeps the Totem type at runtime so the context can pick
        // the adapter for it. A missing totem key hands Gson a null element, which yields a null
        // totem.
        TypeToken<Totem> typeToken = new TypeToken<Totem>() {
        };
        Totem totem = (Totem) context.deserialize(json.get("totem"), typeToken.getType());
        entity.setTotem(totem);

        TypeToken<Totem> rareTotemTypeToken = new TypeToken<Totem>() {
        };
        Totem rareTotem = (Totem) context.deserialize(json.get("rareTotem"), rareTotemTypeToken.getType());
        entity.setRareTotem(rareTotem);

        JsonPrimitive successPrimitive = JsonUtils.getPrimitive(json, "success");
        // Absent success means false and absent scrap means 0, matching the defaults used above.
        entity.setSuccess(successPrimitive != null && successPrimitive.getAsBoolean());
        JsonPrimitive scrapPrimitive = JsonUtils.getPrimitive(json, "scrap");
        entity.setScrap(scrapPrimitive != null ? scrapPrimitive.getAsInt() : 0);

        return entity;
    }
}
