/*
 * Builds a SearchPlayerEntity whose users list comes from the "users" array, passed to
 * parseNodeArray with a SearchPlayerUsersDeserializer bound to this parser. No other key is read.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SearchPlayerParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SearchPlayerEntity entity = new SearchPlayerEntity();
		entity.users = parseNodeArray(jsonObject, "users",
				new SearchPlayerUsersDeserializer(this));
		return entity;
	}
}
