/*
 * Reads an AnnexScreenDispatcherEntity from a flat JSON object made of three boolean flags and
 * five int ids. Every value is optional: a missing flag reads as false and a missing id as 0, so
 * an id of 0 cannot be told apart from an absent one. The if (true) blocks only give each read its
 * own scope for the primitive variable.
 */
package app.annex.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;

public class AnnexScreenDispatcherDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AnnexScreenDispatcherEntity entity = new AnnexScreenDispatcherEntity();
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasTerrains");
			// Boolean.parseBoolean handles string primitives, so "TRUE" gives true and "1" gives
			// false.
			entity.hasTerrains = primitive != null ? primitive.getAsBoolean() : false;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasModifiers");
			entity.hasModifiers = primitive != null ? primitive.getAsBoolean() : false;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasHolding");
			entity.hasHolding = primitive != null ? primitive.getAsBoolean() : false;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "holdingId");
			// getAsInt also accepts a numeric string such as "42" and parses it to 42, but throws
			// NumberFormatException for non-numeric text.
			entity.holdingId = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "holdingType");
			entity.holdingType = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "terrainId");
			entity.terrainId = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "modifierId");
			entity.modifierId = primitive != null ? primitive.getAsInt() : 0;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "specialResourceId");
			entity.specialResourceId = primitive != null ? primitive.getAsInt() : 0;
		}
		return entity;
	}
}
