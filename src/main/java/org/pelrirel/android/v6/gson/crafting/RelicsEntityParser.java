/*
 * Builds a RelicsEntity from a Gson JSON object. Diamonds and resources are read inline, with 0 or
 * null when missing. The slot, available and undiscovered arrays and the relics-info sparse array
 * are each delegated to a dedicated reader created with the same deserialization context, so
 * nested relics share its adapters.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;

public class RelicsEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        RelicsEntity entity = new RelicsEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);

        JsonElement availableResourcesElement = json.get("availableResources");
        RelicsEntity.AvailableResource availableResource = null;
        // Unlike CraftingEntityParser, resource amounts are read as int. The key, if present, must
        // hold a JSON object.
        if (availableResourcesElement != null) {
            availableResource = new RelicsEntity.AvailableResource();
            JsonObject jsonObject = availableResourcesElement.getAsJsonObject();
            availableResource.setWood(JsonUtils.getInt(jsonObject, "wood"));
            availableResource.setIron(JsonUtils.getInt(jsonObject, "iron"));
            availableResource.setStone(JsonUtils.getInt(jsonObject, "stone"));
            availableResource.setGold(JsonUtils.getInt(jsonObject, "gold"));
        }
        entity.setAvailableResources(availableResource);

        // Each slot element passes through RelicSlotJsonReader.convert, which returns null for a
        // null element and otherwise builds the slot, its relic and its optional price.
        RelicsEntity.Slot[] slots = (RelicsEntity.Slot[]) JsonUtils.getArray(json, "slots", new RelicSlotJsonReader(this, context));
        entity.setSlots(slots);

        Relic[] relics = (Relic[]) JsonUtils.getArray(json, "available", new RelicsRelicJsonReader(context));
        entity.setAvailable(relics);
        // Undiscovered relics use their own reader rather than the one for available relics, so
        // the two lists can be parsed differently.
        Relic[] undiscovered = (Relic[]) JsonUtils.getArray(json, "undiscovered", new RelicsUndiscoveredJsonReader(context));
        entity.setUndiscovered(undiscovered);
        JsonElement relicsInfoElement = json.get("relicsInfo");
        // The relicsInfo element is passed even when missing, and its entries are built by
        // RelicsRelicInfoJsonReader with the shared context.
        entity.setRelicsInfo(JsonUtils.getSparseArray(relicsInfoElement, new RelicsRelicInfoJsonReader(context)));

        return entity;
    }
}
