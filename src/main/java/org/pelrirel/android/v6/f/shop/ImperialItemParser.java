package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;

/**
 * Gson deserializer for a single inventory item; every call builds a new ImperialItem from the
 * listed keys only.
 */
public final class ImperialItemParser extends BaseParser implements JsonDeserializer {
	@Override
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject json = element.getAsJsonObject();
		ImperialItem item = new ImperialItem();
		item.itemCount = getInt(json, "itemCount");
		item.type = getInt(json, "type");
		item.itemId = getInt(json, "itemId");
		item.name = getString(json, "name");
		item.description = getString(json, "description");
		item.image = getString(json, "image");
		item.isMarketable = getBoolean(json, "isMarketable");
		item.diamondsCost = getInt(json, "diamondsCost");
		item.itemQuantity = getInt(json, "itemQuantity");
		// quantityVisual is a string here, unlike the int read under the same key for resource
		// packs.
		item.quantityVisual = getString(json, "quantityVisual");
		item.canUseFromInventory = getBoolean(json, "canUseFromInventory");
		return item;
	}
}
