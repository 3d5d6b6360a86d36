/*
 * Turns a JSON object into a PersonalBookmarksEntity. The alliance flag is read directly. Each
 * element of the bookmarks array goes through PersonalBookmarksItemDeserializer, and the results
 * become the entity's bookmark items.
 */
package bookmarks2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

public class PersonalBookmarksDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext jdc) {
		PersonalBookmarksEntity entity = new PersonalBookmarksEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isInAlliance");
		// When getPrimitive yields null, the flag falls back to false rather than failing.
		entity.setInAlliance(primitive != null ? primitive.getAsBoolean() : false);
		// A new converter is made on each call; it has no fields, so nothing carries over between
		// parses.
		entity.setBookmarks((PersonalBookmarksEntity.BookmarksItem[]) JsonUtils.getArray(jsonObject, "bookmarks", new PersonalBookmarksItemDeserializer()));
		return entity;
	}
}
