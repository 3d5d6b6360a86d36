/*
 * Converts one element of the tickets array into a TicketEntity with id, subject, message, date
 * and reply count, all kept as strings. AskPlayerQuestionsDeserializer runs it over each ticket
 * through JsonUtils.getArray.
 */
package app.help.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;

import app.json.JsonUtils;

class TicketDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject object = element.getAsJsonObject();
		TicketEntity entity = new TicketEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "ticketId");
		entity.setTicketId(primitive != null ? primitive.getAsString()
				: null);
		primitive = JsonUtils.getPrimitive(object, "subject");
		entity.subject = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "message");
		entity.message = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "date");
		entity.date = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "repliesCount");
		// repliesCount stays a string, so a numeric value like 3 is stored as "3", and a missing
		// one is stored as null rather than 0.
		entity.repliesCount = primitive != null ? primitive.getAsString()
				: null;

		return entity;
	}

	public TicketDeserializer() {
	}
}
