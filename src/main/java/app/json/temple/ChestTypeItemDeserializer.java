/*
 * Converts one element of the chestTypes array into a ChestTypesItem carrying only its price. The
 * price becomes 0 when getPrimitive yields null, and any other keys in the element are ignored.
 */
package app.json.temple;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;

class ChestTypeItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		TempleChestsEntity.ChestTypesItem item = new TempleChestsEntity.ChestTypesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "price");
		item.setPrice(primitive != null ? primitive.getAsInt() : 0);
		return item;
	}
}
