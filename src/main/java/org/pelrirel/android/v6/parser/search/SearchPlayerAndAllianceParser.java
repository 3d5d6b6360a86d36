/*
 * Builds a SearchPlayerAndAllianceEntity from one response carrying two lists. "alliances" goes
 * through SearchPlayerAndAllianceAlliancesDeserializer and "users" through
 * SearchPlayerAndAllianceUsersDeserializer, both bound to this parser.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SearchPlayerAndAllianceParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SearchPlayerAndAllianceEntity entity = new SearchPlayerAndAllianceEntity();
		entity.alliances = parseNodeArray(jsonObject, "alliances",
				new SearchPlayerAndAllianceAlliancesDeserializer(this));
		// Users get their own deserializer because user items carry different fields from alliance
		// items.
		entity.users = parseNodeArray(jsonObject, "users",
				new SearchPlayerAndAllianceUsersDeserializer(
						this));
		return entity;
	}
}
