/*
 * Converts one users element of a player-only search into a UsersItem with id, name, allianceName
 * and points. A missing string becomes null and a missing id becomes 0.
 */
package app.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

class SearchPlayerUserParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jO = element.getAsJsonObject();
		SearchPlayerEntity.UsersItem userItem = new SearchPlayerEntity.UsersItem();
		JsonPrimitive id = JsonUtils.getPrimitive(jO, "id");
		userItem.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(jO, "name");
		userItem.setName(name != null ? name.getAsString() : null);
		JsonPrimitive allianceName = JsonUtils.getPrimitive(jO, "allianceName");
		userItem.setAllianceName(allianceName != null ? allianceName.getAsString() : null);
		// points goes through JsonUtils.getLong, unlike the int points in the other search items,
		// so the setter receives a long.
		userItem.setPoints(JsonUtils.getLong(jO, "points"));
		return userItem;
	}
}
