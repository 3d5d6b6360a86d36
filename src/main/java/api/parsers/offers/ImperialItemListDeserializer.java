/*
 * Converts each JSON element to an ImperialItem through the supplied Gson context, and
 * TutorialFirstOfferDeserializer passes it to fillCollection for the items array.
 */
package api.parsers.offers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemListDeserializer implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext context;

	public ImperialItemListDeserializer(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public Serializable convert(JsonElement element) {
		// The delegation is the same as in ImperialItemDeserializer2, so both converters produce
		// the same items.
		return context.deserialize(element, ImperialItem.class);
	}
}
