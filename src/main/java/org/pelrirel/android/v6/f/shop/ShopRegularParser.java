/*
 * Reads the diamond balance and the regular group of the shop's items object into a regular-shop
 * entity. Gson maps items to ShopItem arrays keyed by group name, and only the regular key is
 * kept.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ShopRegularParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		ShopRegularEntity entity = new ShopRegularEntity();
		entity.availableDiamonds = getInt(data, "availableDiamonds");

		JsonObject itemsObj = data.getAsJsonObject("items");
		TypeToken<HashMap<String, ShopItem[]>> tokenType = new TypeToken<HashMap<String, ShopItem[]>>() {};
		HashMap<String, ShopItem[]> itemsMap = EntityGson.getGson().fromJson(itemsObj, tokenType.getType());

		// HashMap.get returns null when there is no regular group, so entity.regular is then null;
		// all other groups are ignored.
		entity.regular = itemsMap.get("regular");

		return entity;
	}
}
