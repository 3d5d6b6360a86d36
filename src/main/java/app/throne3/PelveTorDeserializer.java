/*
 * Builds a PelveTorEntity from JSON, reading a single boolean field and leaving every other part
 * of the object unread.
 */
package app.throne3;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;

public class PelveTorDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		PelveTorEntity entity = new PelveTorEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "hasHoldingOnSpecialResource");
		// An absent field, where getPrimitive gives null, means false. Gson's getAsBoolean turns
		// the string true into true and a number such as 1 into false.
		entity.setHasHoldingOnSpecialResource(primitive != null ? primitive.getAsBoolean() : false);
		return entity;
	}
}
