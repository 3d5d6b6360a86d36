/*
 * Converts one JSON object into an AttackStep2Entity.HoldingsItem for AttackStep2Parser's holdings
 * array. id and typeId are read as ints, 0 when a lookup returns null. name is read as a string,
 * null in that case.
 */
package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

class HoldingsItemParser implements JsonUtils.ElementConverter<AttackStep2Entity.HoldingsItem> {
	@Override
	public final AttackStep2Entity.HoldingsItem convert(JsonElement element) {
		// A non-object element makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonObject = element.getAsJsonObject();
		AttackStep2Entity.HoldingsItem item = new AttackStep2Entity.HoldingsItem();
		JsonPrimitive primitive;

		// id
		primitive = JsonUtils.getPrimitive(jsonObject, "id");
		item.id = primitive != null ? primitive.getAsInt() : 0;

		// typeId
		primitive = JsonUtils.getPrimitive(jsonObject, "typeId");
		item.typeId = primitive != null ? primitive.getAsInt() : 0;

		// name
		primitive = JsonUtils.getPrimitive(jsonObject, "name");
		item.name = primitive != null ? primitive.getAsString() : null;

		return item;
	}

	public HoldingsItemParser() {}
}
