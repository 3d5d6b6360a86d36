/*
 * Converts one element of an "alliances" JSON array into a BrivaRixRangeEntity.AlliancesItem;
 * BrivaRixRangeAdapter passes it to JsonUtils.getArray.
 */
package brivarix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;

class AlliancesItemAdapter implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// Gson's getAsJsonObject throws IllegalStateException if the element is not a JSON object.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		BrivaRixRangeEntity.AlliancesItem alliancesItem = new BrivaRixRangeEntity.AlliancesItem();
		// An absent "name" leaves null, and an absent "castles" or "id" leaves 0, because each
		// setter runs with its default.
		String name = null;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
		if (jsonPrimitive != null) {
			name = jsonPrimitive.getAsString();
		}
		alliancesItem.setName(name);
		// "percent" goes through JsonUtils.getDouble, so the value used when it is absent comes
		// from JsonUtils.
		alliancesItem.setPercent(JsonUtils.getDouble(jsonObject, "percent"));
		int castles = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "castles");
		if (jsonPrimitive != null) {
			castles = jsonPrimitive.getAsInt();
		}
		alliancesItem.setCastles(castles);
		int id = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
		if (jsonPrimitive != null) {
			id = jsonPrimitive.getAsInt();
		}
		alliancesItem.setId(id);
		return alliancesItem;
	}

	public AlliancesItemAdapter() {
	}
}
