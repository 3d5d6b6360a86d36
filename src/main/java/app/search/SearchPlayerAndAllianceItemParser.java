/*
 * Converts one alliances element of a combined player-and-alliance search into that entity's own
 * AlliancesItem. It reads the same four fields as SearchAllianceItemParser, in a different order.
 */
package app.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;

class SearchPlayerAndAllianceItemParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// An element that is not a JSON object makes getAsJsonObject throw before any field is
		// read.
		JsonObject jO = element.getAsJsonObject();
		SearchPlayerAndAllianceEntity.AlliancesItem allianceItem = new SearchPlayerAndAllianceEntity.AlliancesItem();
		JsonPrimitive id = JsonUtils.getPrimitive(jO, "id");
		allianceItem.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(jO, "name");
		allianceItem.setName(name != null ? name.getAsString() : null);
		JsonPrimitive points = JsonUtils.getPrimitive(jO, "points");
		// A missing points or memberCount becomes 0, which looks the same as a real zero to
		// anything reading the item.
		allianceItem.setPoints(points != null ? points.getAsInt() : 0);
		JsonPrimitive memberCount = JsonUtils.getPrimitive(jO, "memberCount");
		allianceItem.setMemberCount(memberCount != null ? memberCount.getAsInt() : 0);
		return allianceItem;
	}
}
