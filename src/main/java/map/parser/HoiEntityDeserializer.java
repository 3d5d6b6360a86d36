/*
 * Reads the string under data.hoisatep and wraps it in a new HoiEntity. It returns null instead of
 * an entity when either the data object or the hoisatep value is missing.
 */
package map.parser;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;

public final class HoiEntityDeserializer extends JsonUtils implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement je, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		// getAsJsonObject("data") gives null for an absent key, and it throws ClassCastException
		// if data is present but is not an object.
		JsonObject jsonObject = je.getAsJsonObject().getAsJsonObject("data");

		if (jsonObject == null) {
			return null;
		}

		JsonPrimitive primitive = getPrimitive(jsonObject, "hoisatep");
		String hoisatep = primitive != null? primitive.getAsString() : null;

		// No HoiEntity is created without hoisatep, so callers get null rather than an entity with
		// an empty field.
		if (hoisatep == null) {
			return null;
		}

		HoiEntity hoiEntity = new HoiEntity();
		hoiEntity.hoisatep = hoisatep;

		return hoiEntity;
	}
}
