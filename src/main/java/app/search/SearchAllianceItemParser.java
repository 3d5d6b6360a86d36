/*
 * Converts one element of the alliances array into an AlliancesItem for
 * SearchAllianceEntityParser. It copies id, name, memberCount and points, using 0 for a missing
 * number and null for a missing name.
 */
package app.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;

class SearchAllianceItemParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// An array element that is not a JSON object makes getAsJsonObject throw.
		JsonObject jO = element.getAsJsonObject();
		SearchAllianceEntity.AlliancesItem allianceItem = new SearchAllianceEntity.AlliancesItem();
		JsonPrimitive id = JsonUtils.getPrimitive(jO, "id");
		// getAsInt also parses string primitives, so "12" gives 12, while non-numeric text throws
		// NumberFormatException.
		allianceItem.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(jO, "name");
		allianceItem.setName(name != null ? name.getAsString() : null);
		JsonPrimitive memberCount = JsonUtils.getPrimitive(jO, "memberCount");
		allianceItem.setMemberCount(memberCount != null ? memberCount.getAsInt() : 0);
		JsonPrimitive points = JsonUtils.getPrimitive(jO, "points");
		allianceItem.setPoints(points != null ? points.getAsInt() : 0);
		return allianceItem;
	}
}
