/*
 * Maps one user entry of the player-only search onto a UsersItem with id, name, alliance name and
 * points; unlike the combined search, it reads no coordinates.
 */
package org.pelrirel.android.v6.parser.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class SearchPlayerUsersDeserializer implements BaseParser.NodeParser<SearchPlayerEntity.UsersItem> {

	final SearchPlayerParser parser;

	SearchPlayerUsersDeserializer(SearchPlayerParser parser) {
		this.parser = parser;
	}

	@Override
	public final SearchPlayerEntity.UsersItem parse(JsonElement json) {
		JsonObject jsonObject = json.getAsJsonObject();
		SearchPlayerEntity.UsersItem object = new SearchPlayerEntity.UsersItem();
		object.id = parser.getInt(jsonObject, "id");
		object.name = parser.getString(jsonObject, "name");
		// The key is "allianceName", not the "alliance" key used by the combined search's user
		// entries.
		object.allianceName = parser.getString(jsonObject,
				"allianceName");
		object.points = parser.getInt(jsonObject, "points");
		return object;
	}
}
