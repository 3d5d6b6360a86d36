/*
 * Splits the shop's items object into a hot offer and popular items. Gson turns items into a map
 * from group name to ShopItem arrays. The hotOffer group becomes the hot array, and the items of
 * every other group are concatenated into one popular array.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ShopHotParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		ShopHotEntity entity = new ShopHotEntity();
		entity.availableDiamonds = getInt(data, "availableDiamonds");

		JsonObject itemsObj = data.getAsJsonObject("items");
		// The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson knows to
		// build ShopItem arrays as the map values.
		TypeToken<HashMap<String, ShopItem[]>> tokenType = new TypeToken<HashMap<String, ShopItem[]>>() {
		};
		HashMap<String, ShopItem[]> itemsMap = EntityGson.getGson().fromJson(itemsObj, tokenType.getType());
		// The "hotOffer" group is the hot offer, all other groups are collected as popular items
		List<ShopItem> popularItems = new ArrayList<ShopItem>();
		// HashMap iteration order is unspecified, so popular items follow the map's order rather
		// than the order of the groups in the JSON.
		for (Map.Entry<String, ShopItem[]> entry : itemsMap.entrySet()) {
			if (entry.getKey().equals("hotOffer")) {
				entity.hot = entry.getValue();
			} else {
				popularItems.addAll(Arrays.asList(entry.getValue()));
			}
		}

		// Presizing the array to the list size lets toArray fill this exact array in place.
		entity.popular = new ShopItem[popularItems.size()];
		popularItems.toArray(entity.popular);

		return entity;
	}
}
