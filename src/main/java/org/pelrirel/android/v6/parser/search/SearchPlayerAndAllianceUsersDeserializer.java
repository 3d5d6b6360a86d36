/*
 * Maps one user entry of the combined player-and-alliance search onto a UsersItem. It reads id,
 * name, alliance, points and the x and y coordinates through the owning parser.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class SearchPlayerAndAllianceUsersDeserializer implements BaseParser.NodeParser<SearchPlayerAndAllianceEntity.UsersItem> {

	final SearchPlayerAndAllianceParser parser;

	SearchPlayerAndAllianceUsersDeserializer(
			SearchPlayerAndAllianceParser parser) {
		this.parser = parser;
	}

	@Override
	public final SearchPlayerAndAllianceEntity.UsersItem parse(JsonElement json) {
		JsonObject jsonObject = json.getAsJsonObject();
		SearchPlayerAndAllianceEntity.UsersItem object = new SearchPlayerAndAllianceEntity.UsersItem();
		object.id = parser.getInt(jsonObject, "id");
		object.name = parser.getString(jsonObject, "name");
		// Here the alliance is read from the key "alliance", while the player-only search reads
		// "allianceName", so the two user types are not interchangeable.
		object.alliance = parser.getString(jsonObject,
				"alliance");
		object.points = parser.getInt(jsonObject, "points");
		object.x = parser.getInt(jsonObject, "x");
		object.y = parser.getInt(jsonObject, "y");
		return object;
	}
}
