/*
 * Turns a response's data object into an ImperialRoadEntity by overriding ResponseParser's
 * parseData hook. Top-level flags and counts are copied field by field. The "queue" and "items"
 * arrays are mapped element by element through anonymous NodeParser callbacks passed to
 * parseNodeArray, and the optional "availableResources" object becomes a nested
 * AvailableResources. Each callback reads one array element as a JsonObject and fills a fresh
 * item, so entries share no state with each other or with the root entity.
 */
package org.pelrirel.android.v6.parsers.imperialroad;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ImperialRoadParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		// A new entity is built on every call, so the parser keeps no per-response state between
		// calls.
		ImperialRoadEntity imperialRoadEntity = new ImperialRoadEntity();
		imperialRoadEntity.isUnderAttack = getBoolean(jsonObject,
				"isUnderAttack");
		imperialRoadEntity.canCutShort = getBoolean(jsonObject, "canCutShort");
		imperialRoadEntity.cutShortFrom = getString(jsonObject, "cutShortFrom");
		imperialRoadEntity.isProvinceLocked = getBoolean(jsonObject,
				"isProvinceLocked");
		imperialRoadEntity.availableDiamonds = getInt(jsonObject,
				"availableDiamonds");
		// The callback's local jsonObject shadows the outer one, so every key read inside it comes
		// from the queue element and not from the response root.
		imperialRoadEntity.queue = parseNodeArray(jsonObject, "queue",
				new BaseParser.NodeParser<ImperialRoadEntity.QueueItem>() {
					@Override
					public ImperialRoadEntity.QueueItem parse(
							JsonElement element) {
						// Gson's getAsJsonObject throws IllegalStateException when an element is
						// not a JSON object, such as a bare number inside the array, and that
						// exception leaves this callback.
						final JsonObject jsonObject = element.getAsJsonObject();
						ImperialRoadEntity.QueueItem queue = new ImperialRoadEntity.QueueItem();
						queue.id = getInt(jsonObject, "id");
						queue.typeId = getInt(jsonObject, "typeId");
						queue.level = getInt(jsonObject, "level");
						queue.inConstruction = getBoolean(jsonObject,
								"inConstruction");
						queue.timeLeft = getInt(jsonObject, "timeLeft");
						queue.name = getString(jsonObject, "name");
						queue.description = getString(jsonObject,
								"description");
						queue.diamondCost = getInt(jsonObject, "diamondCost");
						queue.refundDescription = getString(jsonObject,
								"refundDescription");
						queue.refundWood = getInt(jsonObject, "refundWood");
						queue.refundIron = getInt(jsonObject, "refundIron");
						queue.refundStone = getInt(jsonObject, "refundStone");
						queue.refundGold = getInt(jsonObject, "refundGold");
						// availableOptions is optional per entry: when getObject yields null, the
						// item's availableOptions stays null, so readers must test it before
						// touching canSwitch, canCancel or canFastEnd.
						JsonObject node = getObject(jsonObject, "availableOptions");
						ImperialRoadEntity.QueueItem.AvailableOptions availableOptions = null;
						if (node != null) {
							availableOptions = new ImperialRoadEntity.QueueItem.AvailableOptions();
							availableOptions.canSwitch = getBoolean(node,
									"canSwitch");
							availableOptions.canCancel = getBoolean(node,
									"canCancel");
							availableOptions.canFastEnd = getBoolean(node,
									"canFastEnd");
						}
						queue.availableOptions = availableOptions;
						return queue;
					}
				});
		// Each element of "items" yields one ItemsItem, using the same per-element pattern as the
		// queue; buildTime here is read as a string, unlike the integer timeLeft on queue entries.
		imperialRoadEntity.items = parseNodeArray(jsonObject, "items",
				new BaseParser.NodeParser<ImperialRoadEntity.ItemsItem>() {

					@Override
					public ImperialRoadEntity.ItemsItem parse(
							JsonElement element) {
						final JsonObject jsonObject = element.getAsJsonObject();
						ImperialRoadEntity.ItemsItem item = new ImperialRoadEntity.ItemsItem();
						item.typeId = getInt(jsonObject, "typeId");
						item.level = getInt(jsonObject, "level");
						item.name = getString(jsonObject, "name");
						item.description = getString(jsonObject,
								"description");
						item.wood = getInt(jsonObject, "wood");
						item.iron = getInt(jsonObject, "iron");
						item.stone = getInt(jsonObject, "stone");
						item.gold = getInt(jsonObject, "gold");
						item.buildTime = getString(jsonObject, "buildTime");
						item.tradePotential = getInt(jsonObject,
								"tradePotential");
						item.tradeLevel = getInt(jsonObject, "tradeLevel");
						item.tradeGoldIncome = getInt(jsonObject,
								"tradeGoldIncome");
						item.upgradable = getBoolean(jsonObject,
								"upgradable");
						item.isAvailable = getBoolean(jsonObject,
								"isAvailable");
						item.isMaxLevel = getBoolean(jsonObject,
								"isMaxLevel");
						return item;
					}
				});
		// The four resource amounts are stored as longs rather than ints, so stocks above
		// 2,147,483,647 are not limited to int range; availableResources is left null when the
		// object is absent.
		JsonObject node = getObject(jsonObject, "availableResources");
		ImperialRoadEntity.AvailableResources availableResources = null;
		if (node != null) {
			availableResources = new ImperialRoadEntity.AvailableResources();
			availableResources.wood = getLong(node, "wood");
			availableResources.iron = getLong(node, "iron");
			availableResources.stone = getLong(node, "stone");
			availableResources.gold = getLong(node, "gold");
		}
		imperialRoadEntity.availableResources = availableResources;
		imperialRoadEntity.hasRoad = getBoolean(jsonObject, "hasRoad");
		return imperialRoadEntity;
	}
}
