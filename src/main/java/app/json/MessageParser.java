/*
 * Deserializes one message object into a Message with a string id, an integer type and text; an
 * absent id or text stays null and an absent type becomes 0.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.Message;

/**
 * Parses a message entity - ID, type and text
 * 
 */
public final class MessageParser extends JsonUtils implements
		JsonDeserializer<Message> {
	@Override
	public Message deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		Message result = new Message();
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "id");
		String id = primitive != null ? primitive.getAsString() : null;
		result.id = id;
		primitive = getPrimitive(jsonObject, "type");
		// type is read with getAsInt, so a string value that is not numeric throws here.
		int messageType = primitive != null ? primitive.getAsInt() : 0;
		result.type = messageType;
		// This is the one remapping: a message of type 7 whose id is exactly "1706" is stored with
		// type 99, and any other id or type keeps the server's value.
		if (messageType == 7 && id != null && id.equals("1706")) {
			result.type = 99;
		}
		primitive = getPrimitive(jsonObject, "text");
		result.text = primitive != null ? primitive.getAsString() : null;
		return result;
	}
}
