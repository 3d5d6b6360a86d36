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

/**
 * Builds the build-screen entity: flags, available resources, the construction queue, buildable
 * items and imperial items. Each item's shortfall is worked out against the available resources
 * while parsing.
 */
public final class BuildScreenParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
        // Declared final because the items parser below is an anonymous class that reads
        // data.availableResources.
        final BuildScreenEntity data = new BuildScreenEntity();
        data.isUnderAttack = getBoolean(jsonObject, "isUnderAttack");
        data.canCutShort = getBoolean(jsonObject, "canCutShort");
        data.cutShortFrom = getString(jsonObject, "cutShortFrom");
        data.isProvinceLocked = getBoolean(jsonObject, "isProvinceLocked");
        data.noRightsMessage = getString(jsonObject, "noRightsMessage");
        // Left null when the response has no availableResources object.
        JsonObject availableResourcesObject = getObject(jsonObject, "availableResources");
        BuildScreenEntity.AvailableResources availableResources = null;
        if (availableResourcesObject != null) {
            availableResources = new BuildScreenEntity.AvailableResources();
            availableResources.wood = getLong(availableResourcesObject, "wood");
            availableResources.iron = getLong(availableResourcesObject, "iron");
            availableResources.stone = getLong(availableResourcesObject, "stone");
            availableResources.gold = getLong(availableResourcesObject, "gold");
        }
        // Must be assigned before "items" is parsed, because each item's missing amounts are
        // computed from data.availableResources.
        data.availableResources = availableResources;
        data.queue = parseNodeArray(jsonObject, "queue", new BaseParser.NodeParser() {

            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                BuildScreenEntity.QueueItem item = new BuildScreenEntity.QueueItem();
                item.id = getInt(jsonObject, "id");
                item.typeId = getInt(jsonObject, "typeId");
                item.level = getInt(jsonObject, "level");
                item.name = getString(jsonObject, "name");
                item.description = getString(jsonObject, "description");
                item.inConstruction = getBoolean(jsonObject, "inConstruction");
                item.timeLeft = getInt(jsonObject, "timeLeft");
                item.refundDescription = getString(jsonObject, "refundDescription");
                item.diamondCost = getInt(jsonObject, "diamondCost");
                item.refundWood = getInt(jsonObject, "refundWood");
                item.refundIron = getInt(jsonObject, "refundIron");
                item.refundStone = getInt(jsonObject, "refundStone");
                item.refundGold = getInt(jsonObject, "refundGold");
                JsonObject optionsObject = getObject(jsonObject, "availableOptions");
                BuildScreenEntity.QueueItem.AvailableOptions availableOptions = null;
                // Absent "availableOptions" leaves the item's options null rather than all false.
                if (optionsObject != null) {
                    availableOptions = new BuildScreenEntity.QueueItem.AvailableOptions();
                    availableOptions.canSwitch = getBoolean(optionsObject, "canSwitch");
                    availableOptions.canCancel = getBoolean(optionsObject, "canCancel");
                    availableOptions.canFastEnd = getBoolean(optionsObject, "canFastEnd");
                }
                item.availableOptions = availableOptions;
                return item;
            }
        });
        data.items = parseNodeArray(jsonObject, "items", new BaseParser.NodeParser() {

            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                BuildScreenEntity.ItemsItem item = new BuildScreenEntity.ItemsItem();
                item.typeId = getInt(jsonObject, "typeId");
                item.level = getInt(jsonObject, "level");
                item.name = getString(jsonObject, "name");
                item.allianceLevel = getInt(jsonObject, "allianceLevel");
                item.upgradable = getBoolean(jsonObject, "upgradable");
                item.isAvailable = getBoolean(jsonObject, "isAvailable");
                item.isTransportAvailable = getBoolean(jsonObject, "isTransportAvailable");
                item.isFotressBroken = getBoolean(jsonObject, "isFotressBroken");
                item.isMaxLevel = getBoolean(jsonObject, "isMaxLevel");
                item.description = getString(jsonObject, "description");
                // Costs are read as long, matching the long available amounts they are compared
                // against below.
                item.wood = getLong(jsonObject, "wood");
                item.iron = getLong(jsonObject, "iron");
                item.stone = getLong(jsonObject, "stone");
                item.gold = getLong(jsonObject, "gold");
                item.hasCapacity = getBoolean(jsonObject, "hasCapacity");
                item.buildTime = getString(jsonObject, "buildTime");
                item.buildTimeSeconds = getInt(jsonObject, "buildTimeSeconds");
                item.maxToBuild = getInt(jsonObject, "maxToBuild");
                // Requirements must be parsed before hasMissingRequirements is computed, since
                // that flag checks this field.
                item.requirements = parseNodeArray(jsonObject, "requirements", new BaseParser.NodeParser() {

                    @Override
                    public final Serializable parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        BuildScreenEntity.ItemsItem.RequirementsItem item = new BuildScreenEntity.ItemsItem.RequirementsItem();
                        item.id = getInt(jsonObject, "id");
                        item.level = getInt(jsonObject, "level");
                        item.name = getString(jsonObject, "name");
                        return item;
                    }
                });
                // Example: a wood cost of 500 with 300 available gives 200 missing. With 800
                // available it gives 0.
                item.missingWood = missingResources(item.wood, data.availableResources.wood);
                item.missingStone = missingResources(item.stone, data.availableResources.stone);
                item.missingIron = missingResources(item.iron, data.availableResources.iron);
                item.missingGold = missingResources(item.gold, data.availableResources.gold);
                // True if any resource falls short, or whenever requirements is non-null, whatever
                // its length.
                item.hasMissingRequirements = item.missingWood > 0 ||
                        item.missingStone > 0 || item.missingIron > 0 || item.missingGold > 0
                        || item.requirements != null;
                return item;
            }

            // Amount still lacking to pay the cost, never below zero.
            private long missingResources(long current, long available) {
                long missingRes = current - available;
                if (missingRes < 0) {
                    missingRes = 0;
                }
                return missingRes;
            }
        });
        data.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        data.hasRights = getBoolean(jsonObject, "hasRights");
        data.isQueueFull = getBoolean(jsonObject, "isQueueFull");
        // The JSON key "ioItems" fills the imperialItems field.
        data.imperialItems = parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser() {

            @Override
            public final Serializable parse(JsonElement element) {
                // Each element goes back through Gson's context, so ImperialItem is built by
                // whatever adapter that context has for it.
                return (ImperialItem) context.deserialize(element, ImperialItem.class);
            }
        });
        return data;
    }
}
