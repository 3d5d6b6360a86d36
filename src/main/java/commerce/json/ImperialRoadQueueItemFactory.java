/*
 * Converts one element of the imperial road queue array into an ImperialRoadEntity.QueueItem for
 * ImperialRoadDeserializer, which passes an instance to JsonUtils.getArray. Flat fields hold
 * identity, construction state, remaining time, diamond cost and refund amounts. The nested
 * availableOptions object, when present, becomes an AvailableOptions with three permission flags.
 * A scalar whose primitive is null falls back to 0, false or null.
 */
package commerce.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;

class ImperialRoadQueueItemFactory implements JsonUtils.ElementConverter {

	@Override
	public Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		JsonPrimitive primitive;

		// create and populate the item
		ImperialRoadEntity.QueueItem queueItem = new ImperialRoadEntity.QueueItem();

		primitive = JsonUtils.getPrimitive(json, "id");
		int id = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setId(id);

		primitive = JsonUtils.getPrimitive(json, "typeId");
		int typeId = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setTypeId(typeId);

		primitive = JsonUtils.getPrimitive(json, "level");
		int level = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setLevel(level);

		primitive = JsonUtils.getPrimitive(json, "inConstruction");
		boolean inConstruction = primitive != null ? primitive.getAsBoolean() : false;
		queueItem.setInConstruction(inConstruction);

		// timeLeft is copied as an int with no unit conversion; a missing value gives 0, which
		// looks the same as a real zero.
		primitive = JsonUtils.getPrimitive(json, "timeLeft");
		int timeLeft = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setTimeLeft(timeLeft);
		
		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString() : null;
		queueItem.setName(name);
		
		primitive = JsonUtils.getPrimitive(json, "description");
		String description = primitive != null ? primitive.getAsString() : null;
		queueItem.setDescription(description);
		
		primitive = JsonUtils.getPrimitive(json, "diamondCost");
		int diamondCost = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setDiamondCost(diamondCost);
		
		primitive = JsonUtils.getPrimitive(json, "refundDescription");
		String refundDescription = primitive != null ? primitive.getAsString() : null;
		queueItem.setRefundDescription(refundDescription);
		
		// Each refund amount is read on its own, so a response that carries only refundGold of 50
		// gives refundWood, refundIron and refundStone of 0 and refundGold of 50.
		primitive = JsonUtils.getPrimitive(json, "refundWood");
		int refundWood = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setRefundWood(refundWood);
		
		primitive = JsonUtils.getPrimitive(json, "refundIron");
		int refundIron = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setRefundIron(refundIron);
		
		primitive = JsonUtils.getPrimitive(json, "refundStone");
		int refundStone = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setRefundStone(refundStone);
		
		primitive = JsonUtils.getPrimitive(json, "refundGold");
		int refundGold = primitive != null ? primitive.getAsInt() : 0;
		queueItem.setRefundGold(refundGold);
		
		// JsonObject.get returns null for a missing key, which leaves availableOptions null; a
		// JSON null or any non-object value makes getAsJsonObject throw and stops the conversion
		// of the whole queue.
		JsonElement availableOptionsElement = json.get("availableOptions");
		JsonObject availableOptionsJson = availableOptionsElement != null ? availableOptionsElement.getAsJsonObject() : null;
		ImperialRoadEntity.QueueItem.AvailableOptions availableOptions = null;
		if (availableOptionsJson != null) {
			availableOptions = new ImperialRoadEntity.QueueItem.AvailableOptions();
			
			// Inside the nested object each permission defaults to false, so an empty
			// availableOptions object grants none of them.
			primitive = JsonUtils.getPrimitive(availableOptionsJson, "canSwitch");
			boolean canSwitch = primitive != null ? primitive.getAsBoolean() : false;
			availableOptions.setCanSwitch(canSwitch);
			
			primitive = JsonUtils.getPrimitive(availableOptionsJson, "canCancel");
			boolean canCancel = primitive != null ? primitive.getAsBoolean() : false;
			availableOptions.setCanCancel(canCancel);
			
			primitive = JsonUtils.getPrimitive(availableOptionsJson, "canFastEnd");
			boolean canFastEnd = primitive != null ? primitive.getAsBoolean() : false;
			availableOptions.setCanFastEnd(canFastEnd);
		}
		// This is set in both branches, so callers see null when the response has no
		// availableOptions, not an object with every flag false.
		queueItem.setAvailableOptions(availableOptions);

		return queueItem;
	}
}
