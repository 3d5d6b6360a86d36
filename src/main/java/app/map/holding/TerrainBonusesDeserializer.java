/*
 * Turns one element of the terrainBonuses array into a TerrainBonuses item, copying text and value
 * as strings and isContributing as a boolean, with null and false when a key yields nothing.
 */
package app.map.holding;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;

class TerrainBonusesDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// Every element must be a JSON object; a JSON null or a primitive in the array makes
		// getAsJsonObject throw IllegalStateException.
		JsonObject jsonTerrainBonusesItem = element.getAsJsonObject();
		MyHoldingDialogEntity.TerrainBonuses terrainBonusesItem = new MyHoldingDialogEntity.TerrainBonuses();
		JsonPrimitive text = JsonUtils.getPrimitive(jsonTerrainBonusesItem, "text");
		terrainBonusesItem.setText(text != null ? text.getAsString() : null);
		JsonPrimitive value = JsonUtils.getPrimitive(jsonTerrainBonusesItem, "value");
		// value is kept as a string, so a numeric bonus such as 5 is stored as "5".
		terrainBonusesItem.setValue(value != null ? value.getAsString() : null);
		JsonPrimitive isContributing = JsonUtils.getPrimitive(jsonTerrainBonusesItem, "isContributing");
		terrainBonusesItem.setContributing(isContributing != null ? isContributing.getAsBoolean() : false);
		return terrainBonusesItem;
	}
}
