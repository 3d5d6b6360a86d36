/*
 * Converts one element of the personal bookmarks array into a BookmarksItem, reading name, sharing
 * flag, distance, x, y and id in turn. Each field falls back to a default when getPrimitive yields
 * null: null for the strings, false for the flag and 0 for the numbers.
 */
package bookmarks2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

class PersonalBookmarksItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
		// object, so every array entry must be an object.
		JsonObject jsonObject = element.getAsJsonObject();
		PersonalBookmarksEntity.BookmarksItem item = new PersonalBookmarksEntity.BookmarksItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
		item.setName(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "isShared");
		item.setShared(primitive != null ? primitive.getAsBoolean() : false);
		primitive = JsonUtils.getPrimitive(jsonObject, "distance");
		// Gson's getAsInt also parses numeric strings, so "40" gives 40, while a non-numeric
		// string throws NumberFormatException instead of defaulting to 0.
		item.setDistance(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "x");
		item.setX(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "y");
		item.setY(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "id");
		item.setId(primitive != null ? primitive.getAsString() : null);
		return item;
	}

	public PersonalBookmarksItemDeserializer() {}
}
