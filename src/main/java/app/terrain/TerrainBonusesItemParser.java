/*
 * Converts one terrainBonuses element into a TerrainBonusesItem for TerrainEntityParser, copying
 * the text, the value and whether the bonus contributes.
 */
package app.terrain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

class TerrainBonusesItemParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jO = element.getAsJsonObject();
		TerrainEntity.TerrainBonusesItem terrainBonusesItem = new TerrainEntity.TerrainBonusesItem();
		JsonPrimitive text = JsonUtils.getPrimitive(jO, "text");
		terrainBonusesItem.setText(text != null ? text.getAsString() : null);
		JsonPrimitive value = JsonUtils.getPrimitive(jO, "value");
		// value is kept as a string, so a number such as 15 is stored as "15", and a missing value
		// is null.
		terrainBonusesItem.setValue(value != null ? value.getAsString() : null);
		JsonPrimitive isContributing = JsonUtils.getPrimitive(jO, "isContributing");
		// A missing isContributing is read as false.
		terrainBonusesItem.setContributing(isContributing != null ? isContributing.getAsBoolean() : false);
		return terrainBonusesItem;
	}
}
