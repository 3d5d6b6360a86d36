/*
 * Converts a JSON element into an ImperialItem by delegating to the stored Gson context. The cast
 * narrows the result to the Serializable type the converter interface returns.
 */
package app.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


class ImperialItemAdapter implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext gson;

	public ImperialItemAdapter(JsonDeserializationContext gson) {
		this.gson = gson;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		return (ImperialItem) gson.deserialize(element, ImperialItem.class);
	}
}
