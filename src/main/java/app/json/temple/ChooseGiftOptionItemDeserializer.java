/*
 * Converts one element of the options array of a choose-gift response into an OptionsItem with its
 * type and maxAmount.
 */
package app.json.temple;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;

class ChooseGiftOptionItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		TempleChooseGiftEntity.OptionsItem item = new TempleChooseGiftEntity.OptionsItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "type");
		item.setType(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "maxAmount");
		// maxAmount is kept as a string, so a numeric JSON value such as 50 is stored as "50" by
		// getAsString.
		item.setMaxAmount(primitive != null ? primitive.getAsString() : null);
		return item;
	}
}
