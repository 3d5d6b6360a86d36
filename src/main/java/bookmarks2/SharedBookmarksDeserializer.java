/*
 * Builds a SharedBookmarksEntity whose only populated field is the bookmarks array. Each element
 * of that array is converted by SharedBookmarksItemDeserializer, and the typeOfT and context
 * arguments are not used.
 */
package bookmarks2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;

public class SharedBookmarksDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext jdc) {
		SharedBookmarksEntity entity = new SharedBookmarksEntity();
		// The cast needs getArray to return an array whose runtime component type is
		// SharedBookmarksEntity.BookmarksItem.
		entity.setBookmarks((SharedBookmarksEntity.BookmarksItem[]) JsonUtils.getArray(jsonObject, "bookmarks", new SharedBookmarksItemDeserializer()));
		return entity;
	}
}
