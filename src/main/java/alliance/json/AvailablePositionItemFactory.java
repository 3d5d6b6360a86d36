/*
 * Turns one JSON object of an available-positions array into an AvailablePositionsItem by copying
 * its name and numeric id. AvailablePositionsDeserializer passes an instance to
 * JsonUtils.getArray, which hands each element to convert.
 */
package alliance.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity.AvailablePositionsItem;

class AvailablePositionItemFactory implements JsonUtils.ElementConverter {

	@Override
	public Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		JsonPrimitive primitive;

		// create and populate the position item
		AvailablePositionsItem position = new AvailablePositionsItem();

		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString() : null;
		position.name = name;

		// When getPrimitive yields null, id stays 0, so a 0 here cannot be told apart from a real
		// id of zero.
		primitive = JsonUtils.getPrimitive(json, "id");
		int id = primitive != null ? primitive.getAsInt() : 0;
		position.id = id;

		return position;
	}
}
