/*
 * Turns a shop response into a ShopRegularEntity that holds the available diamond count and the
 * item list found under items.regular. The items object is decoded by a separate Gson instance
 * from EntityGson, not by the passed context, into a map from category key to ShopItem array. Only
 * the "regular" entry of that map is kept.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

public class ShopRegularParser extends EntityParser {

	@Override
    public final BaseEntity createEntity(final JsonObject response, Type type,
 JsonDeserializationContext context) {
		ShopRegularEntity entity = new ShopRegularEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(response, "availableDiamonds");
		entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt()
				: 0);

		JsonObject itemsObj = response
				.getAsJsonObject("items");
		Gson gson = EntityGson.getGson();
		// The anonymous TypeToken subclass keeps the generic map type at runtime so Gson can build
		// a ShopItem array for each key; a map without a "regular" key gives null items.
		Type typeOfItems = new TypeToken<HashMap<String, ShopItem[]>>() {
		}.getType();
		HashMap<String, ShopItem[]> typemap = (HashMap<String, ShopItem[]>) gson
				.fromJson(itemsObj, typeOfItems);
		ShopItem[] items = typemap.get("regular");
		entity.setItems(items);

		return entity;
	}
}
