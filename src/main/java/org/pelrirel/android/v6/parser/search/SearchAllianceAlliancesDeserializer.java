/*
 * Maps one alliance entry of a search response onto an AlliancesItem. The entry is a JSON object
 * with id, name, memberCount and points, and each read is delegated to the owning search-alliance
 * parser.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class SearchAllianceAlliancesDeserializer implements BaseParser.NodeParser<SearchAllianceEntity.AlliancesItem> {

	final SearchAllianceParser parser;

	SearchAllianceAlliancesDeserializer(SearchAllianceParser parser) {
		this.parser = parser;
	}

	@Override
	public final SearchAllianceEntity.AlliancesItem parse(JsonElement json) {
		// Non-object elements make getAsJsonObject throw, so the parser must hand in object nodes
		// only.
		JsonObject jsonObject = json.getAsJsonObject();
		SearchAllianceEntity.AlliancesItem object = new SearchAllianceEntity.AlliancesItem();
		object.id = parser.getInt(jsonObject, "id");
		object.name = parser.getString(jsonObject,
				"name");
		object.memberCount = parser.getInt(jsonObject,
				"memberCount");
		object.points = parser.getInt(jsonObject, "points");
		return object;
	}
}
