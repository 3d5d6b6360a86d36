/*
 * Parses a notebook list page into a NotebookListEntity. isLast is read from the top level, and
 * each element of the items array becomes an ItemsItem through an anonymous NodeParser passed to
 * parseNodeArray. Each item holds only its id, title and time.
 */
package org.pelrirel.android.v6.messages.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NotebookListParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		NotebookListEntity entity = new NotebookListEntity();

		entity.isLast = getBoolean(jsonData, "isLast");
		// The NodeParser is created anew on every parseData call and has no fields, so nothing
		// carries over from one response to the next.
		entity.items = parseNodeArray(jsonData, "items", new NodeParser<NotebookListEntity.ItemsItem>() {

			@Override
			public NotebookListEntity.ItemsItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();

				NotebookListEntity.ItemsItem item = new NotebookListEntity.ItemsItem();

				item.id = getInt(object, "id");
				item.title = getString(object, "title");
				item.time = getString(object, "time");

				return item;
			}
		});

		return entity;
	}

}
