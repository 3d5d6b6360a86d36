/*
 * Reads a page of the notebook list: the isLast flag and the items array, whose elements are each
 * turned into an ItemsItem by NotebookItemParser.
 */
package app.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;

public class NotebookListDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
		NotebookListEntity entity = new NotebookListEntity();
		JsonPrimitive p = JsonUtils.getPrimitive(response, "isLast");
		// Without isLast the page is treated as not the last one.
		entity.setIsLast(p != null ? p.getAsBoolean() : false);
		// getArray looks up the items member of the response and converts it with a new
		// NotebookItemParser; its result is cast to ItemsItem[].
		entity.setItems((NotebookListEntity.ItemsItem[]) JsonUtils.getArray(response, "items", new NotebookItemParser()));
		return entity;
	}
}
