/*
 * Turns a response JSON object into a MarryAbroadEntity holding the single isSuccessfullySent
 * flag.
 */
package app.json.meldenor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;

public class MarryAbroadEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		MarryAbroadEntity entity = new MarryAbroadEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "isSuccessfullySent");
		// The flag reads as false when getPrimitive yields null, so a response that lacks it is
		// treated as not sent.
		entity.isSuccessfullySent = primitive != null && primitive.getAsBoolean();
		return entity;
	}

}
