/*
 * Converts one entry of the build queue's JSON array into a QueueItem holding its identity, texts,
 * construction state, remaining time, diamond costs and refund amounts, each defaulting to zero,
 * false or null when its key is missing. A nested availableOptions object becomes an
 * AvailableOptions with three permission flags, and stays null when that key is absent. The
 * converter keeps no state between calls, so the single instance created by the parser converts
 * every queue element.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

class QueueItemDeserializer implements JsonUtils.ElementConverter {
    public QueueItemDeserializer() {
    }

    @Override 
    public final Serializable convert(JsonElement jsonElement) {
        // Starts false and changes only if the nested canFastEnd key exists, which gives the same
        // default as the ternary pattern used elsewhere.
        boolean canFastEnd = false;
        // A queue element that is not a JSON object makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        BuildScreenEntity.QueueItem queueItem = new BuildScreenEntity.QueueItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        queueItem.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "typeId");
        queueItem.setTypeId(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "level");
        queueItem.setLevel(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(asJsonObject, "name");
        queueItem.setName(primitive4 != null ? primitive4.getAsString() : null);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(asJsonObject, "description");
        queueItem.setDescription(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(asJsonObject, "inConstruction");
        queueItem.setInConstruction(primitive6 != null ? primitive6.getAsBoolean() : false);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(asJsonObject, "timeLeft");
        // The remaining time is read as an int here, whereas the diamond discount's timeLeft is
        // read as a long.
        queueItem.setTimeLeft(primitive7 != null ? primitive7.getAsInt() : 0);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(asJsonObject, "refundDescription");
        queueItem.setRefundDescription(primitive8 != null ? primitive8.getAsString() : null);
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(asJsonObject, "diamondCost");
        queueItem.setDiamondCost(primitive9 != null ? primitive9.getAsInt() : 0);
        JsonPrimitive primitive10 = JsonUtils.getPrimitive(asJsonObject, "diamondCostOrg");
        // The diamond cost and the value under diamondCostOrg are stored side by side; no relation
        // between them is computed here.
        queueItem.setDiamondCostOrg(primitive10 != null ? primitive10.getAsInt() : 0);
        JsonPrimitive primitive11 = JsonUtils.getPrimitive(asJsonObject, "refundWood");
        // Refund amounts are ints, while the build costs read by BuildItemsDeserializer are longs.
        queueItem.setRefundWood(primitive11 != null ? primitive11.getAsInt() : 0);
        JsonPrimitive primitive12 = JsonUtils.getPrimitive(asJsonObject, "refundIron");
        queueItem.setRefundIron(primitive12 != null ? primitive12.getAsInt() : 0);
        JsonPrimitive primitive13 = JsonUtils.getPrimitive(asJsonObject, "refundStone");
        queueItem.setRefundStone(primitive13 != null ? primitive13.getAsInt() : 0);
        JsonPrimitive primitive14 = JsonUtils.getPrimitive(asJsonObject, "refundGold");
        queueItem.setRefundGold(primitive14 != null ? primitive14.getAsInt() : 0);
        JsonElement optionsElement = asJsonObject.get("availableOptions");
        // An absent key skips the options, but an explicit JSON null yields JsonNull, and its
        // getAsJsonObject throws.
        JsonObject optionsObject = optionsElement != null ? optionsElement.getAsJsonObject() : null;
        BuildScreenEntity.QueueItem.AvailableOptions availableOptions = null;
        if (optionsObject != null) {
            availableOptions = new BuildScreenEntity.QueueItem.AvailableOptions();
            JsonPrimitive primitive15 = JsonUtils.getPrimitive(optionsObject, "canSwitch");
            availableOptions.setCanSwitch(primitive15 != null ? primitive15.getAsBoolean() : false);
            JsonPrimitive primitive16 = JsonUtils.getPrimitive(optionsObject, "canCancel");
            availableOptions.setCanCancel(primitive16 != null ? primitive16.getAsBoolean() : false);
            JsonPrimitive primitive17 = JsonUtils.getPrimitive(optionsObject, "canFastEnd");
            if (primitive17 != null) {
                canFastEnd = primitive17.getAsBoolean();
            }
            availableOptions.setCanFastEnd(canFastEnd);
        }
        // Stays null when the element had no availableOptions, so readers of the options must
        // check for null.
        queueItem.setAvailableOptions(availableOptions);
        return queueItem;
    }
}
