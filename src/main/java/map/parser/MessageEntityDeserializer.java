/*
 * Returns a new, empty MessageEntity for any input, reading nothing from the JSON object.
 */
package map.parser;

import app.json.EntityParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;

public class MessageEntityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		return new MessageEntity();
	}
}
