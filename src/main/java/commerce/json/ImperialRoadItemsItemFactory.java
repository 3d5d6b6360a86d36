/*
 * Converts one element of the imperial road items array into an ImperialRoadEntity.ItemsItem,
 * copying type, level, texts, resource costs, build time, trade figures and availability flags
 * through setters. ImperialRoadDeserializer passes an instance to JsonUtils.getArray for the items
 * key. A field whose primitive is null falls back to 0, false or null, so a sparse object still
 * yields an item.
 */
package commerce.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;

class ImperialRoadItemsItemFactory implements JsonUtils.ElementConverter {

	@Override
	public Serializable convert(JsonElement element) {
		// getAsJsonObject throws when the element is not an object, so a non-object entry stops
		// the whole items conversion.
		JsonObject json = element.getAsJsonObject();
		JsonPrimitive primitive;

		// create and populate the item
		ImperialRoadEntity.ItemsItem item = new ImperialRoadEntity.ItemsItem();

		primitive = JsonUtils.getPrimitive(json, "typeId");
		int typeId = primitive != null ? primitive.getAsInt() : 0;
		item.setTypeId(typeId);
		
		primitive = JsonUtils.getPrimitive(json, "level");
		int level = primitive != null ? primitive.getAsInt() : 0;
		item.setLevel(level);
		
		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString() : null;
		item.setName(name);
		
		primitive = JsonUtils.getPrimitive(json, "description");
		String description = primitive != null ? primitive.getAsString() : null;
		item.setDescription(description);
		
		// The resource costs here are ints read with getAsInt, unlike the long totals that
		// ImperialRoadDeserializer reads for availableResources.
		primitive = JsonUtils.getPrimitive(json, "wood");
		int wood = primitive != null ? primitive.getAsInt() : 0;
		item.setWood(wood);
		
		primitive = JsonUtils.getPrimitive(json, "iron");
		int iron = primitive != null ? primitive.getAsInt() : 0;
		item.setIron(iron);
		
		primitive = JsonUtils.getPrimitive(json, "stone");
		int stone = primitive != null ? primitive.getAsInt() : 0;
		item.setStone(stone);
		
		primitive = JsonUtils.getPrimitive(json, "gold");
		int gold = primitive != null ? primitive.getAsInt() : 0;
		item.setGold(gold);
		
		// buildTime stays a string and is not converted to a number, so whatever format the
		// response uses reaches the item unchanged.
		primitive = JsonUtils.getPrimitive(json, "buildTime");
		String buildTime  = primitive != null ? primitive.getAsString() : null;
		item.setBuildTime(buildTime);
		
		primitive = JsonUtils.getPrimitive(json, "tradePotential");
		int tradePotential = primitive != null ? primitive.getAsInt() : 0;
		item.setTradePotential(tradePotential);
		
		primitive = JsonUtils.getPrimitive(json, "tradeLevel");
		int tradeLevel = primitive != null ? primitive.getAsInt() : 0;
		item.setTradeLevel(tradeLevel);
		
		primitive = JsonUtils.getPrimitive(json, "tradeGoldIncome");
		int tradeGoldIncome = primitive != null ? primitive.getAsInt() : 0;
		item.setTradeGoldIncome(tradeGoldIncome);
		
		// Each flag defaults to false when its primitive is missing, so an absent upgradable or
		// isAvailable key reads as not allowed.
		primitive = JsonUtils.getPrimitive(json, "upgradable");
		boolean upgradable = primitive != null ? primitive.getAsBoolean() : false;
		item.setUpgradable(upgradable);
		
		primitive = JsonUtils.getPrimitive(json, "isAvailable");
		boolean isAvailable = primitive != null ? primitive.getAsBoolean() : false;
		item.setAvailable(isAvailable);
		
		primitive = JsonUtils.getPrimitive(json, "isMaxLevel");
		boolean isMaxLevel = primitive != null ? primitive.getAsBoolean() : false;
		item.setMaxLevel(isMaxLevel);
		
		primitive = JsonUtils.getPrimitive(json, "isTransportAvailable");
		boolean isTransportAvailable = primitive != null ? primitive.getAsBoolean() : false;
		item.setTransportAvailable(isTransportAvailable);

		return item;
	}
}
