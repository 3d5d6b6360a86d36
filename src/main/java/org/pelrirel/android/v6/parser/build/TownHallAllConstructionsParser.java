/*
 * Builds a TownHallAllConstructionsEntity from the town hall's list of all constructions. It reads
 * the top-level cut-short and diamond fields, then a holdings array in which every holding carries
 * its own queue array, then ioItems. Parsing is two levels deep: an anonymous NodeParser per
 * holding passes another NodeParser for that holding's queue to parseNodeArray. Queue entries
 * mirror those of the build screen queue but add a purposeType string and read no
 * refundDescription. Imperial items are handed back to the Gson context rather than mapped field
 * by field.
 */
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

public final class TownHallAllConstructionsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
        TownHallAllConstructionsEntity data = new TownHallAllConstructionsEntity();
        data.setCanCutShort(getBoolean(jsonObject, "canCutShort"));
        data.setCutShortFrom(getString(jsonObject, "cutShortFrom"));
        data.setAvailableDiamonds(getInt(jsonObject, "availableDiamonds"));
        data.setHoldings(parseNodeArray(jsonObject, "holdings", new BaseParser.NodeParser<TownHallAllConstructionsEntity.HoldingsItem>() {

            @Override
            public final TownHallAllConstructionsEntity.HoldingsItem parse(JsonElement element) {
                // Each holding and each queue entry must be a JSON object, since Gson's
                // getAsJsonObject throws for any other element.
                JsonObject jsonObject = element.getAsJsonObject();
                TownHallAllConstructionsEntity.HoldingsItem item = new TownHallAllConstructionsEntity.HoldingsItem();
                item.setId(getInt(jsonObject, "id"));
                item.setTypeId(getInt(jsonObject, "typeId"));
                item.setName(getString(jsonObject, "name"));
                // The queue is parsed per holding, so each holding's entity owns its own list of
                // queue items.
                item.setQueue(parseNodeArray(jsonObject, "queue", new BaseParser.NodeParser<TownHallAllConstructionsEntity.HoldingsItem.QueueItem>() {

                    @Override
                    public final TownHallAllConstructionsEntity.HoldingsItem.QueueItem parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem item = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem();
                        item.setId(getInt(jsonObject, "id"));
                        item.setTypeId(getInt(jsonObject, "typeId"));
                        item.setLevel(getInt(jsonObject, "level"));
                        item.setInConstruction(getBoolean(jsonObject, "inConstruction"));
                        item.setTimeLeft(getInt(jsonObject, "timeLeft"));
                        item.setName(getString(jsonObject, "name"));
                        item.setDescription(getString(jsonObject, "description"));
                        item.setDiamondCost(getInt(jsonObject, "diamondCost"));
                        item.setRefundWood(getInt(jsonObject, "refundWood"));
                        item.setRefundIron(getInt(jsonObject, "refundIron"));
                        item.setRefundStone(getInt(jsonObject, "refundStone"));
                        item.setRefundGold(getInt(jsonObject, "refundGold"));
                        // availableOptions may be absent per queue entry; the item then gets null
                        // options instead of an options object.
                        JsonObject optionsObject = getObject(jsonObject, "availableOptions");
                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions availableOptions = null;
                        if (optionsObject != null) {
                            availableOptions = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions();
                            availableOptions.setCanSwitch(getBoolean(optionsObject, "canSwitch"));
                            availableOptions.setCanCancel(getBoolean(optionsObject, "canCancel"));
                            availableOptions.setCanFastEnd(getBoolean(optionsObject, "canFastEnd"));
                        }
                        item.setAvailableOptions(availableOptions);
                        // purposeType is read after the options, and only in this queue, not in
                        // the build screen queue.
                        item.setPurposeType(getString(jsonObject, "purposeType"));
                        return item;
                    }
                }));
                return item;
            }
        }));
        // Assigned straight to the field while the other values use setters; Gson deserializes
        // each element through the context as an ImperialItem.
        data.imperialItems = parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser<ImperialItem>() {

            @Override
            public final ImperialItem parse(JsonElement element) {
                return (ImperialItem) context.deserialize(element, ImperialItem.class);
            }
        });
        return data;
    }
}
