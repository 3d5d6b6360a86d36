/*
 * Builds a ShopItem from one JSON object by reading each known key through getPrimitive. A key
 * that gives no primitive falls back to 0, false or null. The nested priceList array is handed,
 * with a fresh PriceItemParser, to the inherited convertArray. Its result is cast to a PriceItem
 * array, so that helper must return an array of that runtime type.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class ShopItemParser extends JsonUtils implements JsonDeserializer {
	@Override
	public final Object deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		ShopItem shopItem = new ShopItem();

		// Each field is read on its own, so a missing key does not stop the others: a partial
		// object such as {"name":"Axe"} yields name "Axe", every number at 0 and marketable false.
		JsonPrimitive primitive = getPrimitive(jsonObject, "type");
		shopItem.setType(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "itemCount");
		shopItem.setItemCount(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "name");
		shopItem.setName(primitive != null ? primitive.getAsString() : null);

		primitive = getPrimitive(jsonObject, "description");
		shopItem.setDescription(primitive != null ? primitive.getAsString()
				: null);

		primitive = getPrimitive(jsonObject, "image");
		shopItem.setImage(primitive != null ? primitive.getAsString() : null);

		primitive = getPrimitive(jsonObject, "isMarketable");
		shopItem.setMarketable(primitive != null ? primitive.getAsBoolean()
				: false);

		primitive = getPrimitive(jsonObject, "diamondsCost");
		shopItem.setDiamondsCost(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "quantityVisual");
		shopItem.setQuantityVisual(primitive != null ? primitive.getAsString()
				: null);

		primitive = getPrimitive(jsonObject, "itemQuantity");
		shopItem.setItemQuantity(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "offerId");
		shopItem.setOfferId(primitive != null ? primitive.getAsInt() : 0);

		// getAsJsonArray casts the member, so priceList must be an array or absent; a non-array
		// value fails here with a ClassCastException.
		JsonArray priceListArray = jsonObject.getAsJsonArray("priceList");
		shopItem.setPriceList((ShopItem.PriceItem[]) convertArray(priceListArray,
				new PriceItemParser()));

		return shopItem;
	}
}
