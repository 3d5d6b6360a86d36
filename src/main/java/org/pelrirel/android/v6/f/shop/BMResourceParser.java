/*
 * Turns a resource shop response into an entity. It holds the diamond balance, the daily purchase
 * limit, today's purchase count and a limit text, plus four pack arrays keyed wood, iron, stone
 * and gold. parseResourcePacks maps each array element to a ResourcePack with integer type,
 * quantity, visual quantity and diamond cost.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BMResourceParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		BMResourceEntity entity = new BMResourceEntity();

		entity.availableDiamonds = getInt(data, "availableDiamonds");
		entity.dailyLimitPurchasesCount = getInt(data, "dailyLimitPurchasesCount");
		entity.todayPurchasesCount = getInt(data, "todayPurchasesCount");
		entity.limitInfo = getString(data, "limitInfo");

		// packs is read without a null check, so the response must carry this object for the four
		// array reads below to run.
		JsonObject packsJson = data.getAsJsonObject("packs");
		entity.woodPacks = parseResourcePacks(packsJson.getAsJsonArray("wood"));
		entity.ironPacks = parseResourcePacks(packsJson.getAsJsonArray("iron"));
		entity.stonePacks = parseResourcePacks(packsJson.getAsJsonArray("stone"));
		entity.goldPacks = parseResourcePacks(packsJson.getAsJsonArray("gold"));

		return entity;
	}

	private BMResourceEntity.ResourcePack[] parseResourcePacks(JsonArray arrayObject) {
		return parseNodes(arrayObject, new BaseParser.NodeParser<BMResourceEntity.ResourcePack>() {
			@Override
			public BMResourceEntity.ResourcePack parse(JsonElement element) {
				// The callback returns null for a null element; any other element is read as a
				// JSON object.
				BMResourceEntity.ResourcePack item = null;
				if (element != null) {
					item = new BMResourceEntity.ResourcePack();
					JsonObject json = element.getAsJsonObject();

					item.type = getInt(json, "type");
					item.itemQuantity = getInt(json, "itemQuantity");
					item.quantityVisual = getInt(json, "quantityVisual");
					item.diamondsCost = getInt(json, "diamondsCost");
				}

				return item;
			}
		});
	}
}
