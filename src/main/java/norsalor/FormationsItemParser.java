/*
 * Turns one JSON object into an AttackEntity.FormationsItem holding an id and a name. The id is 0
 * and the name null when their lookups return null. AttackParser uses this converter for the
 * formations array.
 */
package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;

class FormationsItemParser implements JsonUtils.ElementConverter<AttackEntity.FormationsItem> {
	@Override
	public final AttackEntity.FormationsItem convert(JsonElement element) {
		// A non-object element makes getAsJsonObject throw.
		JsonObject jsonObject = element.getAsJsonObject();

		AttackEntity.FormationsItem item = new AttackEntity.FormationsItem();
		JsonPrimitive jsonPrimitive;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
		item.id = jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0;

		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
		item.name = jsonPrimitive != null ? jsonPrimitive.getAsString() : null;

		return item;
	}

	public FormationsItemParser() {}
}
