/*
 * Maps one terrainBonuses element of a commercial point onto a
 * FoundCommersialPointEntity.TerrainBonusesItem when FoundCommersialPointDeserializer passes this
 * converter to JsonUtils.getArray. Its fields and defaults match the colony converter: text and
 * value are strings, and isContributing is false unless the key is present.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;

class FoundCommersialPointTerrainBonusParser implements JsonUtils.ElementConverter 
{
	@Override
	public final Serializable convert(JsonElement jsonElement) 
	{
		// Throws IllegalStateException when the element is not a JSON object, such as a bare
		// string or number in the array.
		JsonObject jsonObject1 = jsonElement.getAsJsonObject();
		FoundCommersialPointEntity.TerrainBonusesItem terrainBonusesItem = new FoundCommersialPointEntity.TerrainBonusesItem();
		terrainBonusesItem.text = JsonUtils.getPrimitive(jsonObject1, "text") != null ? JsonUtils.getPrimitive(jsonObject1, "text").getAsString() : null;
		terrainBonusesItem.value = JsonUtils.getPrimitive(jsonObject1, "value") != null ? JsonUtils.getPrimitive(jsonObject1, "value").getAsString() : null;
		terrainBonusesItem.isContributing = JsonUtils.getPrimitive(jsonObject1, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject1, "isContributing").getAsBoolean() : false;
		return terrainBonusesItem;
	}

	public FoundCommersialPointTerrainBonusParser() 
	{
	}
}
