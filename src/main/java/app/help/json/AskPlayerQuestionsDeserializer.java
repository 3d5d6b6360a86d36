/*
 * Turns a paged ticket list response into an AskPlayerQuestionsEntity. The page number and
 * last-page flag come from primitives, while the tickets and formOptions arrays go to
 * JsonUtils.getArray with a TicketDeserializer and a FormOptionDeserializer for the elements. The
 * casts to TicketEntity[] and FormOptionEntity[] rely on getArray returning arrays of those
 * element types.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AskPlayerQuestionsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		AskPlayerQuestionsEntity entity = new AskPlayerQuestionsEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "currentPage");
		// A missing currentPage leaves the page at 0.
		entity.setCurrentPage(primitive != null ? primitive.getAsInt() : 0);

		primitive = JsonUtils.getPrimitive(json, "isLastPage");
		entity.setLastPage(primitive != null && primitive.getAsBoolean());
		entity.setTickets((TicketEntity[]) JsonUtils.getArray(json, "tickets",
				new TicketDeserializer()));
		entity.setFormOptions((FormOptionEntity[]) JsonUtils.getArray(json, "formOptions",
				new FormOptionDeserializer()));

		return entity;
	}
}
