/*
 * Reads one notebook note from JSON into a NotebookEntity: title and text as strings, plus the ids
 * of the previous and next notes, all set through the entity's setters.
 */
package app.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;

public class NotebookDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
		NotebookEntity entity = new NotebookEntity();
		// A missing title or text leaves that field null rather than empty.
		JsonPrimitive p  = JsonUtils.getPrimitive(response, "title");
		entity.setTitle(p != null ? p.getAsString() : null);
		p  = JsonUtils.getPrimitive(response, "text");
		entity.setText(p != null ? p.getAsString() : null);
		p  = JsonUtils.getPrimitive(response, "previousNoteId");
		// A missing previousNoteId or nextNoteId is stored as 0, so 0 is what the entity holds
		// when there is no linked note in that direction.
		entity.setPreviousNoteId(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(response, "nextNoteId");
		entity.setNextNoteId(p != null ? p.getAsInt() : 0);
		return entity;
	}
}
