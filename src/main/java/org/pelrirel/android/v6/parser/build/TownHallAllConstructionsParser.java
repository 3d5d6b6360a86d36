package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds the town hall list of construction queues across all holdings. Each holding carries its
 * own queue, plus the shared imperial items.
 */
public final class TownHallAllConstructionsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
        TownHallAllConstructionsEntity data = new TownHallAllConstructionsEntity();
        data.canCutShort = getBoolean(jsonObject, "canCutShort");
        data.cutShortFrom = getString(jsonObject, "cutShortFrom");
        data.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        // Each holding's queue is parsed independently, so an empty or absent queue affects only
        // that holding.
        data.holdings = parseNodeArray(jsonObject, "holdings", new BaseParser.NodeParser() {

            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                TownHallAllConstructionsEntity.HoldingsItem item = new TownHallAllConstructionsEntity.HoldingsItem();
                item.id = getInt(jsonObject, "id");
                item.typeId = getInt(jsonObject, "typeId");
                item.name = getString(jsonObject, "name");
                item.queue = parseNodeArray(jsonObject, "queue", new BaseParser.NodeParser() {

                    @Override
                    public final Serializable parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem item = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem();
                        item.id = getInt(jsonObject, "id");
                        item.typeId = getInt(jsonObject, "typeId");
                        item.level = getInt(jsonObject, "level");
                        item.inConstruction = getBoolean(jsonObject, "inConstruction");
                        item.timeLeft = getInt(jsonObject, "timeLeft");
                        item.name = getString(jsonObject, "name");
                        item.description = getString(jsonObject, "description");
                        item.diamondCost = getInt(jsonObject, "diamondCost");
                        // Refunds are read as int, unlike the long resource amounts used elsewhere
                        // in this package.
                        item.refundWood = getInt(jsonObject, "refundWood");
                        item.refundIron = getInt(jsonObject, "refundIron");
                        item.refundStone = getInt(jsonObject, "refundStone");
                        item.refundGold = getInt(jsonObject, "refundGold");
                        JsonObject optionsObject = getObject(jsonObject, "availableOptions");
                        // Left null when "availableOptions" is missing, so a null check is needed
                        // before reading canSwitch, canCancel or canFastEnd.
                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions availableOptions = null;
                        if (optionsObject != null) {
                            availableOptions = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions();
                            availableOptions.canSwitch = getBoolean(optionsObject, "canSwitch");
                            availableOptions.canCancel = getBoolean(optionsObject, "canCancel");
                            availableOptions.canFastEnd = getBoolean(optionsObject, "canFastEnd");
                        }
                        item.availableOptions = availableOptions;
                        // purposeType is read only for these queue items; the build-screen queue
                        // item has no such field.
                        item.purposeType = getString(jsonObject, "purposeType");
                        return item;
                    }
                });
                return item;
            }
        });
        // The JSON key "ioItems" maps to imperialItems. Elements are deserialized through Gson's
        // context rather than field by field.
        data.imperialItems = parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser() {

            @Override
            public final Serializable parse(JsonElement element) {
                return (ImperialItem) context.deserialize(element, ImperialItem.class);
            }
        });
        return data;
    }
}
