/*
 * Builds an EventEntity from a JSON object. serverDate is read as a string and is null when
 * absent, and availableEvents is read as an array whose elements each go through
 * EventDeserializer. No other key is read.
 */
package events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;

public class EventEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		EventEntity entity = new EventEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "serverDate");
		entity.setServerDate(primitive != null ? primitive.getAsString() : null);

		// The cast relies on getArray returning an EventEntity.Event[] at runtime.
		EventEntity.Event[] events = (EventEntity.Event[]) JsonUtils.getArray(json, "availableEvents",
				new EventDeserializer());
		entity.setAvailableEvents(events);

		return entity;
	}
}
