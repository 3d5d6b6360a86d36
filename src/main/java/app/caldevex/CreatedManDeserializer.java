/*
 * Reads the answer to a person-creation request into a CreatedManEntity: the personId number and
 * the success flag, each taken through JsonUtils.getPrimitive.
 */
package app.caldevex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;

public class CreatedManDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
		CreatedManEntity entity = new CreatedManEntity();
		JsonPrimitive p = JsonUtils.getPrimitive(response, "personId");
		// An absent personId becomes 0.
		entity.personId = p != null ? p.getAsInt() : 0;
		p = JsonUtils.getPrimitive(response, "success");
		// A missing success member is read as a failure (false), so an incomplete answer never
		// counts as a success.
		entity.success = p != null ? p.getAsBoolean() : false;
		return entity;
	}
}
