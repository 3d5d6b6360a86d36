/*
 * Wraps the Gson deserialization context given to a parser so that JsonUtils can turn each element
 * of an array into an ImperialItem.
 */
package api.parsers.offers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer2 implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext context;

	public ImperialItemDeserializer2(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public Serializable convert(JsonElement element) {
		// Delegates to whatever adapter Gson has for ImperialItem, and the result is cast to
		// Serializable at this return.
		return context.deserialize(element, ImperialItem.class);
	}
}
