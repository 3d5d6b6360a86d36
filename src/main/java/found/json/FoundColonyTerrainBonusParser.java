/*
 * Converts one element of a colony's terrainBonuses array into a
 * FoundColonyEntity.TerrainBonusesItem when FoundColonyDeserializer passes it to
 * JsonUtils.getArray. text and value are read as strings that default to null, and isContributing
 * defaults to false.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

class FoundColonyTerrainBonusParser implements JsonUtils.ElementConverter 
{
	@Override
	public final Serializable convert(JsonElement jsonElement) 
	{
		// getAsJsonObject throws IllegalStateException when the array element is not a JSON
		// object, such as a bare string or number.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		FoundColonyEntity.TerrainBonusesItem terrainBonusesItem = new FoundColonyEntity.TerrainBonusesItem();
		terrainBonusesItem.text = JsonUtils.getPrimitive(jsonObject, "text") != null ? JsonUtils.getPrimitive(jsonObject, "text").getAsString() : null;
		terrainBonusesItem.value = JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").getAsString() : null;
		terrainBonusesItem.isContributing = JsonUtils.getPrimitive(jsonObject, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject, "isContributing").getAsBoolean() : false;
		return terrainBonusesItem;
	}

	public FoundColonyTerrainBonusParser() 
	{
	}

}
