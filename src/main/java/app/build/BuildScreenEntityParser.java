/*
 * Builds a BuildScreenEntity from the build screen's JSON object, copying top-level flags and
 * texts with false, zero or null defaults and handing each array to a per-element converter. The
 * available resources are parsed and stored on the entity before the items are converted, because
 * the item converter reads them back from the entity to work out missing resources. Queue entries,
 * items and imperial items each go through JsonUtils.getArray with their own converter, while the
 * resources and diamond discount objects are parsed inline and left null when absent.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class BuildScreenEntityParser extends EntityParser {
    @Override // app.json.EntityParser
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        BuildScreenEntity buildScreenEntity = new BuildScreenEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isUnderAttack");
        buildScreenEntity.setUnderAttack(primitive != null ? primitive.getAsBoolean() : false);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "canCutShort");
        buildScreenEntity.setCanCutShort(primitive2 != null ? primitive2.getAsBoolean() : false);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "cutShortFrom");
        buildScreenEntity.setCutShortFrom(primitive3 != null ? primitive3.getAsString() : null);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "isProvinceLocked");
        buildScreenEntity.setProvinceLocked(primitive4 != null ? primitive4.getAsBoolean() : false);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "noRightsMessage");
        buildScreenEntity.setNoRightsMessage(primitive5 != null ? primitive5.getAsString() : null);
        JsonElement resourcesElement = jsonObject.get("availableResources");
        // An absent key gives null here and skips the block, but an explicit JSON null comes back
        // as JsonNull, whose getAsJsonObject throws IllegalStateException.
        JsonObject jsonObject2 = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
        BuildScreenEntity.AvailableResources availableResources = null;
        if (jsonObject2 != null) {
            availableResources = new BuildScreenEntity.AvailableResources();
            // Only four resources are stored here; diamonds are read separately from the top-level
            // availableDiamonds key.
            availableResources.setWood(JsonUtils.getLong(jsonObject2, "wood"));
            availableResources.setIron(JsonUtils.getLong(jsonObject2, "iron"));
            availableResources.setStone(JsonUtils.getLong(jsonObject2, "stone"));
            availableResources.setGold(JsonUtils.getLong(jsonObject2, "gold"));
        }
        // This must happen before the items are parsed below, since BuildItemsDeserializer reads
        // the resources from this entity.
        buildScreenEntity.setAvailableResources(availableResources);
        buildScreenEntity.setQueue((BuildScreenEntity.QueueItem[]) JsonUtils.getArray(jsonObject, "queue", new QueueItemDeserializer()));
        // The converter gets the entity itself so each item can compare its costs with the
        // resources stored just above.
        buildScreenEntity.setItems((BuildScreenEntity.ItemsItem[]) JsonUtils.getArray(jsonObject, "items", new BuildItemsDeserializer(this, buildScreenEntity)));
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        // Diamonds on hand are read as an int, while diamond costs on items are read as longs.
        buildScreenEntity.setAvailableDiamonds(primitive6 != null ? primitive6.getAsInt() : 0);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(jsonObject, "hasRights");
        buildScreenEntity.setHasRights(primitive7 != null ? primitive7.getAsBoolean() : false);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(jsonObject, "isQueueFull");
        buildScreenEntity.setQueueFull(primitive8 != null ? primitive8.getAsBoolean() : false);
        // The JSON key ioItems fills the imperial items; this converter is the only one that needs
        // the Gson context.
        buildScreenEntity.setImperialItems((ImperialItem[]) JsonUtils.getArray(jsonObject, "ioItems", new ImperialItemDeserializer(jsonDeserializationContext)));
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(jsonObject, "subTab");
        buildScreenEntity.setSubTab(primitive9 != null ? primitive9.getAsInt() : 0);
        JsonPrimitive primitive10 = JsonUtils.getPrimitive(jsonObject, "academyTiersInfo");
        buildScreenEntity.setAcademyTiersInfo(primitive10 != null ? primitive10.getAsString() : null);
        JsonElement discountElement = jsonObject.get("diamondDiscount");
        // Same rule as for the resources: an absent key leaves the discount null, an explicit JSON
        // null throws.
        JsonObject jsonObject3 = discountElement != null ? discountElement.getAsJsonObject() : null;
        BuildScreenEntity.DiamondDiscount diamondDiscount = null;
        if (jsonObject3 != null) {
            diamondDiscount = new BuildScreenEntity.DiamondDiscount();
            JsonPrimitive primitive11 = JsonUtils.getPrimitive(jsonObject3, "text");
            diamondDiscount.setText(primitive11 != null ? primitive11.getAsString() : null);
            JsonPrimitive primitive12 = JsonUtils.getPrimitive(jsonObject3, "percent");
            diamondDiscount.setPercent(primitive12 != null ? primitive12.getAsString() : null);
            // The remaining time is read as a long, while text and percent stay unparsed strings.
            diamondDiscount.setTimeLeft(JsonUtils.getLong(jsonObject3, "timeLeft"));
        }
        buildScreenEntity.setDiamondDiscount(diamondDiscount);
        return buildScreenEntity;
    }
}
