/*
 * Maps one queue entry of a holding into a QueueItem: first the scalar fields, then an optional
 * availableOptions object, then purposeType. Each field is read on its own through
 * JsonUtils.getPrimitive, so an absent int becomes 0, an absent boolean false and an absent string
 * null. The converter keeps no state, so HoldingsItemDeserializer can create a new one for every
 * holding.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;

class QueueItemDeserializer2 implements JsonUtils.ElementConverter {
    public QueueItemDeserializer2() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson throws IllegalStateException here when a queue entry is not a JSON object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        TownHallAllConstructionsEntity.HoldingsItem.QueueItem queueItem = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        // canFastEnd keeps this false default when availableOptions exists but lacks that key.
        boolean canFastEnd = false;
        queueItem.setId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "typeId");
        queueItem.setTypeId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "level");
        queueItem.setLevel(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "inConstruction");
        queueItem.setInConstruction(primitive == null ? false : primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(asJsonObject, "timeLeft");
        // timeLeft is read as an int here, whereas the discount timeLeft in the parsers goes
        // through JsonUtils.getLong.
        queueItem.setTimeLeft(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "name");
        String purposeType = null;
        queueItem.setName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(asJsonObject, "description");
        queueItem.setDescription(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(asJsonObject, "diamondCost");
        queueItem.setDiamondCost(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "diamondCostOrg");
        queueItem.setDiamondCostOrg(primitive == null ? 0 : primitive.getAsInt());
        // Each of the four refund amounts is looked up separately and defaults to 0 on its own.
        primitive = JsonUtils.getPrimitive(asJsonObject, "refundWood");
        queueItem.setRefundWood(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "refundIron");
        queueItem.setRefundIron(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "refundStone");
        queueItem.setRefundStone(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "refundGold");
        queueItem.setRefundGold(primitive == null ? 0 : primitive.getAsInt());
        // availableOptions is an object, so it is fetched with get rather than getPrimitive. An
        // absent key leaves the options null, while a JSON null value makes getAsJsonObject throw.
        JsonElement optionsElement = asJsonObject.get("availableOptions");
        JsonObject optionsObject = optionsElement != null ? optionsElement.getAsJsonObject() : null;
        TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions availableOptions = null;
        // An AvailableOptions is created only when the object exists, and each flag defaults to
        // false separately: {"canCancel":true} gives canSwitch=false, canCancel=true and
        // canFastEnd=false.
        if (optionsObject != null) {
            availableOptions = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions();
            primitive = JsonUtils.getPrimitive(optionsObject, "canSwitch");
            availableOptions.setCanSwitch(primitive != null
                    ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(optionsObject, "canCancel");
            availableOptions.setCanCancel(primitive != null
                    ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(optionsObject, "canFastEnd");
            if (primitive != null) {
                canFastEnd = primitive.getAsBoolean();
            }
            availableOptions.setCanFastEnd(canFastEnd);
        }
        // A null here means the entry had no availableOptions key, which differs from options that
        // are present but all false.
        queueItem.setAvailableOptions(availableOptions);
        primitive = JsonUtils.getPrimitive(asJsonObject, "purposeType");
        if (primitive != null) {
            purposeType = primitive.getAsString();
        }
        queueItem.setPurposeType(purposeType);
        return queueItem;
    }
}
