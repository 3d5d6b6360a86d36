/*
 * Reads the contact email and its confirmation flag into a ContactUsEntity, with createEntity
 * receiving the already parsed JSON object.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class ContactUsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		ContactUsEntity entity = new ContactUsEntity();

		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "email");
		entity.email = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(json, "isConfirmed");
		// Both a missing isConfirmed and a string other than "true" (ignoring case) give false,
		// since Gson's getAsBoolean parses non-boolean primitives with Boolean.parseBoolean.
		entity.isConfirmed = primitive != null && primitive.getAsBoolean();

		return entity;
	}
}
