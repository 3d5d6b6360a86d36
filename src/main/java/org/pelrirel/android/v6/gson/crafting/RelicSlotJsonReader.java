/*
 * Turns one element of a slots array into a RelicsEntity.Slot, and RelicsEntityParser calls it
 * through JsonUtils.getArray. Scalar slot fields are read with primitive lookups and fixed
 * defaults. The nested relic goes back through the stored Gson context, and the optional price
 * object is parsed inline.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;

class RelicSlotJsonReader implements JsonUtils.ElementConverter {
    /**
     * Held so the nested relic is deserialized with the same context, and therefore the same
     * registered adapters, as the parent entity.
     */
    public final JsonDeserializationContext context;

    public RelicSlotJsonReader(RelicsEntityParser parser, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement t) {
        // A null element yields a null slot. A non-object element makes getAsJsonObject throw.
        if (t == null) return null;
        JsonObject jsonObject = t.getAsJsonObject();
        RelicsEntity.Slot slot = new RelicsEntity.Slot();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        // Absent numeric flags become 0, and absent booleans become false, so a slot with only an
        // id still converts.
        slot.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive priceTypePrimitive = JsonUtils.getPrimitive(jsonObject, "priceType");
        slot.setPriceType(priceTypePrimitive != null ? priceTypePrimitive.getAsInt() : 0);
        JsonPrimitive isLockedPrimitive = JsonUtils.getPrimitive(jsonObject, "isLocked");
        slot.setLocked(isLockedPrimitive != null && isLockedPrimitive.getAsBoolean());
        JsonPrimitive canUnlockPrimitive = JsonUtils.getPrimitive(jsonObject, "canUnlock");
        slot.setCanUnlock(canUnlockPrimitive != null && canUnlockPrimitive.getAsBoolean());
        JsonPrimitive canUnequipPrimitive = JsonUtils.getPrimitive(jsonObject, "canUnequip");
        slot.setCanUnequip(canUnequipPrimitive != null && canUnequipPrimitive.getAsBoolean());
        JsonPrimitive unequipCostPrimitive = JsonUtils.getPrimitive(jsonObject, "unequipCost");
        slot.setUnequipCost(unequipCostPrimitive != null ? unequipCostPrimitive.getAsInt() : 0);

        TypeToken<Relic> typeToken = new TypeToken<Relic>() {
        };
        // The TypeToken keeps the Relic type for the context. An absent relic key leaves the
        // slot's relic null.
        Relic relic = (Relic) context.deserialize(jsonObject.get("relic"), typeToken.getType());
        slot.setRelic(relic);


        // The price stays null when absent. Its resource amounts are read as int through
        // JsonUtils.getInt, while diamonds use the same primitive-or-0 pattern as the slot fields
        // above.
        JsonElement jsonElement = jsonObject.get("price");
        RelicsEntity.SlotPrice slotPrice = null;
        if (jsonElement != null) {
            slotPrice = new RelicsEntity.SlotPrice();
            JsonObject priceObject = jsonElement.getAsJsonObject();
            slotPrice.setWood(JsonUtils.getInt(priceObject, "wood"));
            slotPrice.setIron(JsonUtils.getInt(priceObject, "iron"));
            slotPrice.setStone(JsonUtils.getInt(priceObject, "stone"));
            slotPrice.setGold(JsonUtils.getInt(priceObject, "gold"));
            final JsonPrimitive diamonds = JsonUtils.getPrimitive(priceObject, "diamonds");
            slotPrice.setDiamonds(diamonds != null ? diamonds.getAsInt() : 0);
        }
        slot.setPrice(slotPrice);

        return slot;
    }
}
