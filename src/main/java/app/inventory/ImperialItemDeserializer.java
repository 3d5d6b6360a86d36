/*
 * Adapts a Gson deserialization context to JsonUtils.ElementConverter, so that each JSON element
 * becomes an ImperialItem under Gson's normal rules for that class. LorroVioEntityDeserializer
 * uses it to fill its item list.
 */
package app.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer implements JsonUtils.ElementConverter {
	public final JsonDeserializationContext gson;

	public ImperialItemDeserializer(JsonDeserializationContext gson) {
		this.gson = gson;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		return (ImperialItem) gson.deserialize(element, ImperialItem.class);
	}
}
