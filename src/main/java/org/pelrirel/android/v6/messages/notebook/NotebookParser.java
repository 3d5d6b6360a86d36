/*
 * Reads a single notebook entry into a NotebookEntity, copying its title and text strings plus the
 * integer previousNoteId and nextNoteId values. Nothing in the payload is nested, so no NodeParser
 * is involved.
 */
package org.pelrirel.android.v6.messages.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NotebookParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		NotebookEntity entity = new NotebookEntity();

		entity.title = getString(jsonData, "title");
		entity.text = getString(jsonData, "text");
		entity.previousNoteId = getInt(jsonData, "previousNoteId");
		entity.nextNoteId = getInt(jsonData, "nextNoteId");

		return entity;
	}

}
