/*
 * Turns a response's data object into a DalnoToEditEntity that carries only the description text,
 * read from the top-level node with the inherited getString helper.
 */
package org.pelrirel.android.v6.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DalnoToEditParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {
		DalnoToEditEntity entity = new DalnoToEditEntity();
		entity.description = getString(node, "description");
		return entity;
	}
}
