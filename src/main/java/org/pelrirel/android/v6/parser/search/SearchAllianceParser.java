/*
 * Produces a SearchAllianceEntity by handing the "alliances" member name and a
 * SearchAllianceAlliancesDeserializer to parseNodeArray. No other key is read.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SearchAllianceParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SearchAllianceEntity entity = new SearchAllianceEntity();
		// The deserializer is bound to this instance so item reads use the same helpers.
		entity.alliances = parseNodeArray(jsonObject, "alliances",
				new SearchAllianceAlliancesDeserializer(this));
		return entity;
	}
}
