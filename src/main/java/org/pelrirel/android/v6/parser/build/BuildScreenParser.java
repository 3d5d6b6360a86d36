/*
 * Builds a BuildScreenEntity from one JSON response object: top-level flags and strings, an
 * optional block of available resources, the construction queue, the buildable items with their
 * requirements, and imperial items. Each nested array goes through parseNodeArray with an
 * anonymous NodeParser that is called once per element. The item parser reads the resources
 * already stored on the entity to work out how much of each resource is missing. For that reason
 * the resources must be set before the items array is parsed.
 */
package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BuildScreenParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
        // Declared final so the anonymous item parser below can capture it and read the available
        // resources stored on it.
        final BuildScreenEntity data = new BuildScreenEntity();
        data.setIsUnderAttack(getBoolean(jsonObject, "isUnderAttack"));
        data.setCanCutShort(getBoolean(jsonObject, "canCutShort"));
        data.setCutShortFrom(getString(jsonObject, "cutShortFrom"));
        data.setIsProvinceLocked(getBoolean(jsonObject, "isProvinceLocked"));
        data.setNoRightsMessage(getString(jsonObject, "noRightsMessage"));
        // When the response has no availableResources object this stays null, and the item parser
        // then skips the missing-resource calculation.
        JsonObject availableResourcesObject = getObject(jsonObject, "availableResources");
        BuildScreenEntity.AvailableResources availableResources = null;
        if (availableResourcesObject != null) {
            availableResources = new BuildScreenEntity.AvailableResources();
            availableResources.setWood(getLong(availableResourcesObject, "wood"));
            availableResources.setIron(getLong(availableResourcesObject, "iron"));
            availableResources.setStone(getLong(availableResourcesObject, "stone"));
            availableResources.setGold(getLong(availableResourcesObject, "gold"));
        }
        // Must happen before the items array is parsed, because the item parser reads the
        // resources back through data.getAvailableResources().
        data.setAvailableResources(availableResources);
        data.setQueue(parseNodeArray(jsonObject, "queue", new BaseParser.NodeParser<BuildScreenEntity.QueueItem>() {

            @Override
            public final BuildScreenEntity.QueueItem parse(JsonElement element) {
                // Gson's getAsJsonObject throws IllegalStateException if a queue element is not a
                // JSON object, so a malformed entry aborts the whole parse.
                JsonObject jsonObject = element.getAsJsonObject();
                BuildScreenEntity.QueueItem item = new BuildScreenEntity.QueueItem();
                item.setId(getInt(jsonObject, "id"));
                item.setTypeId(getInt(jsonObject, "typeId"));
                item.setLevel(getInt(jsonObject, "level"));
                item.setName(getString(jsonObject, "name"));
                item.setDescription(getString(jsonObject, "description"));
                item.setInConstruction(getBoolean(jsonObject, "inConstruction"));
                item.setTimeLeft(getInt(jsonObject, "timeLeft"));
                item.setRefundDescription(getString(jsonObject, "refundDescription"));
                item.setDiamondCost(getInt(jsonObject, "diamondCost"));
                item.setRefundWood(getInt(jsonObject, "refundWood"));
                item.setRefundIron(getInt(jsonObject, "refundIron"));
                item.setRefundStone(getInt(jsonObject, "refundStone"));
                item.setRefundGold(getInt(jsonObject, "refundGold"));
                // Absent options leave the item's AvailableOptions null rather than holding an
                // object with all flags false, so readers must null-check it.
                JsonObject optionsObject = getObject(jsonObject, "availableOptions");
                BuildScreenEntity.QueueItem.AvailableOptions availableOptions = null;
                if (optionsObject != null) {
                    availableOptions = new BuildScreenEntity.QueueItem.AvailableOptions();
                    availableOptions.setCanSwitch(getBoolean(optionsObject, "canSwitch"));
                    availableOptions.setCanCancel(getBoolean(optionsObject, "canCancel"));
                    availableOptions.setCanFastEnd(getBoolean(optionsObject, "canFastEnd"));
                }
                item.setAvailableOptions(availableOptions);
                return item;
            }
        }));
        // Buildable items; each one's cost is compared with the resources parsed above to fill the
        // missing amounts and the hasMissingRequirements flag.
        data.setItems(parseNodeArray(jsonObject, "items", new BaseParser.NodeParser<BuildScreenEntity.ItemsItem>() {

            @Override
            public final BuildScreenEntity.ItemsItem parse(JsonElement element) {
                // This local shadows the outer jsonObject, so every getter in this parser reads
                // the item element, not the whole response.
                JsonObject jsonObject = element.getAsJsonObject();
                BuildScreenEntity.ItemsItem item = new BuildScreenEntity.ItemsItem();
                item.setTypeId(getInt(jsonObject, "typeId"));
                item.setLevel(getInt(jsonObject, "level"));
                item.setName(getString(jsonObject, "name"));
                item.setAllianceLevel(getInt(jsonObject, "allianceLevel"));
                item.setUpgradable(getBoolean(jsonObject, "upgradable"));
                item.setIsAvailable(getBoolean(jsonObject, "isAvailable"));
                item.setIsTransportAvailable(getBoolean(jsonObject, "isTransportAvailable"));
                item.setIsFotressBroken(getBoolean(jsonObject, "isFotressBroken"));
                item.setIsMaxLevel(getBoolean(jsonObject, "isMaxLevel"));
                item.setDescription(getString(jsonObject, "description"));
                item.setWood(getLong(jsonObject, "wood"));
                item.setIron(getLong(jsonObject, "iron"));
                item.setStone(getLong(jsonObject, "stone"));
                item.setGold(getLong(jsonObject, "gold"));
                item.setHasCapacity(getBoolean(jsonObject, "hasCapacity"));
                item.setBuildTime(getString(jsonObject, "buildTime"));
                item.setBuildTimeSeconds(getInt(jsonObject, "buildTimeSeconds"));
                item.setMaxToBuild(getInt(jsonObject, "maxToBuild"));
                // Requirements are parsed per item with their own NodeParser; any non-empty array
                // later marks the item as having missing requirements, whatever the resources are.
                item.setRequirements(parseNodeArray(jsonObject, "requirements", new BaseParser.NodeParser<BuildScreenEntity.ItemsItem.RequirementsItem>() {

                    @Override
                    public final BuildScreenEntity.ItemsItem.RequirementsItem parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        BuildScreenEntity.ItemsItem.RequirementsItem item = new BuildScreenEntity.ItemsItem.RequirementsItem();
                        item.setId(getInt(jsonObject, "id"));
                        item.setLevel(getInt(jsonObject, "level"));
                        item.setName(getString(jsonObject, "name"));
                        return item;
                    }
                }));
                // Without available resources no missing amount is set here, so the flag below
                // depends only on what the entity's missing getters return and on the
                // requirements.
                if (data.getAvailableResources() != null) {
                    item.setMissingWood(missingResources(item.getWood(), data.getAvailableResources().getWood()));
                    item.setMissingStone(missingResources(item.getStone(), data.getAvailableResources().getStone()));
                    item.setMissingIron(missingResources(item.getIron(), data.getAvailableResources().getIron()));
                    item.setMissingGold(missingResources(item.getGold(), data.getAvailableResources().getGold()));
                }
                // True if any resource falls short, or any requirement is listed.
                item.setHasMissingRequirements(item.getMissingWood() > 0 ||
                        item.getMissingStone() > 0 || item.getMissingIron() > 0 || item.getMissingGold() > 0
                        || (item.getRequirements() != null && item.getRequirements().length > 0));
                // Each item is finished in full, with missing amounts and flag, before
                // parseNodeArray moves to the next element.
                return item;
            }

            // Amount still lacking to pay the cost, never below zero.
            private long missingResources(long current, long available) {
                // Cost minus stock, in long arithmetic. For example, a wood cost of 500 with 320
                // available gives 180 missing, while a cost of 500 with 800 available gives -300,
                // which is clamped to 0.
                long missingRes = current - available;
                if (missingRes < 0) {
                    missingRes = 0;
                }
                return missingRes;
            }
        }));
        // These top-level fields do not depend on the arrays, so reading them after the items
        // changes no result.
        data.setAvailableDiamonds(getInt(jsonObject, "availableDiamonds"));
        data.setHasRights(getBoolean(jsonObject, "hasRights"));
        data.setIsQueueFull(getBoolean(jsonObject, "isQueueFull"));
        // The response key is ioItems, but the values are stored as the entity's imperial items.
        data.setImperialItems(parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser<ImperialItem>() {

            @Override
            public final ImperialItem parse(JsonElement element) {
                // Unlike the other arrays, each element is handed to Gson's deserialization
                // context, so whatever deserializer is registered for ImperialItem builds it
                // instead of field-by-field getters.
                return (ImperialItem) context.deserialize(element, ImperialItem.class);
            }
        }));
        // The entity is returned with every parsed part attached; the nested objects that were
        // absent are left null.
        return data;
    }
}
