/*
 * Converts one element of the notebook items array into a NotebookListEntity.ItemsItem holding its
 * id, title and time; NotebookListDeserializer uses it for each element.
 */
package app.notebook;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;

class NotebookItemParser implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// Each element must be a JSON object, or Gson throws IllegalStateException.
		JsonObject item = element.getAsJsonObject();
		NotebookListEntity.ItemsItem itemsItem = new NotebookListEntity.ItemsItem();
		JsonPrimitive p = JsonUtils.getPrimitive(item, "id");
		// Missing id becomes 0; missing title or time stays null, and time is kept as the raw
		// string.
		itemsItem.setId(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(item, "title");
		itemsItem.setTitle(p != null ? p.getAsString() : null);
		p = JsonUtils.getPrimitive(item, "time");
		itemsItem.setTime(p != null ? p.getAsString() : null);
		return itemsItem;
	}
}
