/*
 * Builds an AnnexModifiersEntity from a modifiers array, converted per element by
 * ModifierItemDeserializer, and an int terrainId that defaults to 0 when absent.
 */
package app.annex.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;

public class AnnexModifiersDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AnnexModifiersEntity entity = new AnnexModifiersEntity();
		// The result is cast to the entity's array type, which requires getArray to produce
		// exactly that runtime type.
		entity.modifiers = (AnnexModifiersEntity.ModifiersItem[]) JsonUtils.getArray(object, "modifiers", new ModifierItemDeserializer());
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "terrainId");
			entity.terrainId = primitive != null ? primitive.getAsInt() : 0;
		}
		return entity;
	}
}
