/*
 * Converts one JSON array element into an AnnexModifiersEntity.ModifiersItem with text, value and
 * id. AnnexModifiersDeserializer uses it for its modifiers array.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;

class ModifierItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// The element must be a JSON object; any other element makes getAsJsonObject throw
		// IllegalStateException.
		JsonObject object = element.getAsJsonObject();
		AnnexModifiersEntity.ModifiersItem item = new AnnexModifiersEntity.ModifiersItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "text");
		item.text = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "value");
		// value is kept as text, so a numeric 5 is stored as "5".
		item.value = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "id");
		item.id = primitive != null ? primitive.getAsInt() : 0;
		return item;
	}
}
