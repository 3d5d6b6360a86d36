/*
 * Maps one alliance entry of the combined player-and-alliance search onto its own AlliancesItem
 * type. It reads id, name, points and memberCount through the owning parser's accessors.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class SearchPlayerAndAllianceAlliancesDeserializer implements
		BaseParser.NodeParser<SearchPlayerAndAllianceEntity.AlliancesItem> {

	final SearchPlayerAndAllianceParser parser;

	SearchPlayerAndAllianceAlliancesDeserializer(
			SearchPlayerAndAllianceParser parser) {
		this.parser = parser;
	}

	@Override
	public final SearchPlayerAndAllianceEntity.AlliancesItem parse(JsonElement json) {
		// The field order here differs from the alliance-only search deserializer but has no
		// effect, since each value is read by key.
		JsonObject jsonObject = json.getAsJsonObject();
		SearchPlayerAndAllianceEntity.AlliancesItem object = new SearchPlayerAndAllianceEntity.AlliancesItem();
		object.id = parser.getInt(jsonObject, "id");
		object.name = parser.getString(jsonObject,
				"name");
		object.points = parser.getInt(jsonObject, "points");
		object.memberCount = parser.getInt(jsonObject,
				"memberCount");
		return object;
	}
}
