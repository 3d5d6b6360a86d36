/*
 * Builds a ViewTicketEntity from two nested objects of the response, userRights and ticketData,
 * and parses each only when its key is present. userRights gives the viewer's user id and the
 * admin and gm flags. ticketData gives the ticket's text fields, author, date, whether it can be
 * answered, and its answers, which JsonUtils.getArray converts with an AnswerDeserializer for each
 * item.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class ViewTicketDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ViewTicketEntity entity = new ViewTicketEntity();

		JsonElement element = json.get("userRights");
		// json.get returns null only for an absent key, so a member that is present must be a JSON
		// object or getAsJsonObject throws.
		JsonObject object = element != null ? element.getAsJsonObject() : null;
		ViewTicketEntity.UserRights userRights = null;
		if (object != null) {
			userRights = new ViewTicketEntity.UserRights();

			// The rights object spells its id key users_id, unlike userId in ticketData.
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "users_id");
			userRights.setUserId(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "admin");
			userRights.setAdmin(primitive != null && primitive.getAsBoolean());
			primitive = JsonUtils.getPrimitive(object, "gm");
			userRights.setGm(primitive != null && primitive.getAsBoolean());
		}

		// This is called even when userRights is null, so the entity's field is explicitly null
		// when the key is absent.
		entity.setUserRights(userRights);

		element = json.get("ticketData");
		object = element != null ? element.getAsJsonObject() : null;
		ViewTicketEntity.TicketData ticketData = null;
		if (object != null) {
			ticketData = new ViewTicketEntity.TicketData();

			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "ticketId");
			ticketData.setTicketId(primitive != null ? primitive.getAsString()
					: null);
			primitive = JsonUtils.getPrimitive(object, "subject");
			ticketData.setSubject(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "message");
			ticketData.setMessage(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "userId");
			ticketData.setUserId(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "userName");
			ticketData.setUserName(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "date");
			ticketData.setDate(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(object, "canAnswer");
			ticketData.setCanAnswer(primitive != null && primitive.getAsBoolean());
			// Answers are read only inside ticketData, so a response without ticketData yields no
			// answers at all.
			ticketData.setAnswers((AnswerEntity[]) JsonUtils.getArray(object, "answers", new AnswerDeserializer()));
		}

		entity.setTicketData(ticketData);

		return entity;
	}
}
