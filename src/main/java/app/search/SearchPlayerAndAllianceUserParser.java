/*
 * Converts one users element of a combined search into a UsersItem holding id, name, alliance
 * text, points and x and y coordinates. A missing number becomes 0 and a missing string becomes
 * null.
 */
package app.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;

class SearchPlayerAndAllianceUserParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jO = element.getAsJsonObject();
		SearchPlayerAndAllianceEntity.UsersItem usersItem = new SearchPlayerAndAllianceEntity.UsersItem();
		JsonPrimitive id = JsonUtils.getPrimitive(jO, "id");
		usersItem.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(jO, "name");
		usersItem.setName(name != null ? name.getAsString() : null);
		JsonPrimitive alliance = JsonUtils.getPrimitive(jO, "alliance");
		// alliance is read as text, so a numeric value such as 7 is stored as "7".
		usersItem.setAlliance(alliance != null ? alliance.getAsString() : null);
		JsonPrimitive points = JsonUtils.getPrimitive(jO, "points");
		usersItem.setPoints(points != null ? points.getAsInt() : 0);
		JsonPrimitive x = JsonUtils.getPrimitive(jO, "x");
		// When x and y are both missing they become 0, so an item without coordinates reads as
		// position (0, 0).
		usersItem.setX(x != null ? x.getAsInt() : 0);
		JsonPrimitive y = JsonUtils.getPrimitive(jO, "y");
		usersItem.setY(y != null ? y.getAsInt() : 0);
		return usersItem;
	}
}
