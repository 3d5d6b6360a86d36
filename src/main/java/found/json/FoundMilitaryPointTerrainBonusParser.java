/*
 * Converts a single terrainBonuses element of a military point into a
 * FoundMilitaryPointEntity.TerrainBonusesItem for JsonUtils.getArray. text and value are copied as
 * strings that default to null, and isContributing defaults to false.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;

class FoundMilitaryPointTerrainBonusParser implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// An element that is not a JSON object makes getAsJsonObject throw IllegalStateException
		// instead of yielding an empty item.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		FoundMilitaryPointEntity.TerrainBonusesItem terrainBonusesItem = new FoundMilitaryPointEntity.TerrainBonusesItem();
		terrainBonusesItem.text = JsonUtils.getPrimitive(jsonObject, "text") != null ? JsonUtils.getPrimitive(jsonObject, "text").getAsString() : null;
		terrainBonusesItem.value = JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").getAsString() : null;
		terrainBonusesItem.isContributing = JsonUtils.getPrimitive(jsonObject, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject, "isContributing").getAsBoolean() : false;
		return terrainBonusesItem;
	}

	public FoundMilitaryPointTerrainBonusParser() {
	}
}
