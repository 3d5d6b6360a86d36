/*
 * Converts one element of the shared bookmarks array into a SharedBookmarksEntity.BookmarksItem.
 * It mirrors the personal item converter, except that personWhoShared takes the place of the
 * sharing flag. Each key is looked up on its own, so reading id before y has no effect on the
 * result.
 */
package bookmarks2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;

class SharedBookmarksItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// A non-object array entry makes Gson's getAsJsonObject throw IllegalStateException
		// instead of producing an item.
		JsonObject jsonObject = element.getAsJsonObject();
		SharedBookmarksEntity.BookmarksItem item = new SharedBookmarksEntity.BookmarksItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
		item.setName(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "personWhoShared");
		// A null primitive leaves personWhoShared null, the same default used for name and id.
		item.setPersonWhoShared(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "distance");
		item.setDistance(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "x");
		item.setX(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "id");
		item.setId(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "y");
		item.setY(primitive != null ? primitive.getAsInt() : 0);
		return item;
	}

	public SharedBookmarksItemDeserializer() {}
}
