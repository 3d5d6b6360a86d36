/*
 * Hands each element of the ioItems array to Gson, so each ImperialItem is built by whatever
 * adapter is registered for it within the same deserialization.
 */
package app.json.temple;

import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer implements ElementConverter {
	/**
	 * The context is taken from the enclosing createEntity call, as TempleChestsEntityDeserializer
	 * passes it in.
	 */
	public final JsonDeserializationContext context;

	public ImperialItemDeserializer(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		return (ImperialItem) context.deserialize(json, ImperialItem.class);
	}
}
