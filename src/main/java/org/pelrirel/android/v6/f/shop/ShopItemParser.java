/*
 * Gson deserializer for one shop item. Scalar fields are set directly or through setters, and then
 * the priceList array is mapped into PriceItem entries holding discount, price, discounted price
 * and multiplier.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.parser.BaseParser;

public final class ShopItemParser extends BaseParser implements JsonDeserializer {
	@Override
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		// element must be a JSON object, or getAsJsonObject throws.
		JsonObject json = element.getAsJsonObject();
		ShopItem item = new ShopItem();
		item.type = getInt(json, "type");
		item.itemCount = getInt(json, "itemCount");
		item.setName(getString(json, "name"));
		item.description = getString(json, "description");
		item.image = getString(json, "image");
		item.isMarketable = getBoolean(json, "isMarketable");
		item.setDiamondsCost(getInt(json, "diamondsCost"));
		item.quantityVisual = getString(json, "quantityVisual");
		item.itemQuantity = getInt(json, "itemQuantity");
		item.offerId = getInt(json, "offerId");

		// Gson's getAsJsonArray returns null when priceList is absent, and that null is passed on
		// to parseNodes.
		JsonArray priceListArray = json.getAsJsonArray("priceList");
		item.priceList = parseNodes(priceListArray, new NodeParser<ShopItem.PriceItem>() {
			@Override
			public ShopItem.PriceItem parse(JsonElement element) {
				// These json and item locals shadow the outer ones, so within the callback they
				// refer to the price entry and not to the ShopItem being built.
				JsonObject json = element.getAsJsonObject();
				ShopItem.PriceItem item = new ShopItem.PriceItem();
				item.discount = getInt(json, "discount");
				item.price = getInt(json, "price");
				item.discountPrice = getInt(json, "discountPrice");
				item.multiplier = getInt(json, "multiplier");
				return item;
			}
		});

		return item;
	}
}
