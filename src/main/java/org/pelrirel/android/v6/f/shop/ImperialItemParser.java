/*
 * Gson deserializer that builds one ImperialItem from a JSON object. Through setters it copies the
 * count, type, id, texts, image, marketability, cost, quantity and the flag for use from
 * inventory.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;

public final class ImperialItemParser extends BaseParser implements JsonDeserializer {
	@Override
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		// The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
		// for anything else.
		JsonObject json = element.getAsJsonObject();
		ImperialItem item = new ImperialItem();
		item.setItemCount(getInt(json, "itemCount"));
		item.setType(getInt(json, "type"));
		item.setItemId(getInt(json, "itemId"));
		item.setName(getString(json, "name"));
		item.setDescription(getString(json, "description"));
		item.setImage(getString(json, "image"));
		// The JSON key isMarketable feeds setMarketable, so the key and setter names differ.
		item.setMarketable(getBoolean(json, "isMarketable"));
		item.setDiamondsCost(getInt(json, "diamondsCost"));
		item.setItemQuantity(getInt(json, "itemQuantity"));
		// quantityVisual is read as a string here.
		item.setQuantityVisual(getString(json, "quantityVisual"));
		item.setCanUseFromInventory(getBoolean(json, "canUseFromInventory"));
		return item;
	}
}
