/*
 * Converts one JSON object into an EventEntity.Event, reading name as a string and type and
 * subType as ints. Any element that is not a JSON object yields null. EventEntityDeserializer
 * applies it to each availableEvents element.
 */
package events;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;

class EventDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement jsonElement) {
		if (jsonElement != null && jsonElement instanceof JsonObject) {
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			EventEntity.Event event = new EventEntity.Event();
			JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
			event.setName(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "type");
			// A missing type or subType becomes 0; a present but non-numeric value makes getAsInt
			// throw.
			event.setType(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(jsonObject, "subType");
			event.setSubType(primitive != null ? primitive.getAsInt() : 0);
			return event;
		}
		return null;
	}

	public EventDeserializer() {
	}
}
