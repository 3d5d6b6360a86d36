/*
 * Converts one entry of a terrain's bonuses array into a
 * FoundTerrainsEntity.TerrainsItem.BonusesItem. FoundTerrainsItemParser creates this converter for
 * each terrain it parses. text and value default to null, and isContributing to false, when
 * getPrimitive returns null.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

class FoundTerrainsBonusParser implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// A bonuses element that is not a JSON object makes this throw IllegalStateException.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		FoundTerrainsEntity.TerrainsItem.BonusesItem bonusesItem = new FoundTerrainsEntity.TerrainsItem.BonusesItem();
		bonusesItem.text = JsonUtils.getPrimitive(jsonObject, "text") != null ? JsonUtils.getPrimitive(jsonObject, "text").getAsString() : null;
		bonusesItem.value = JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").getAsString() : null;
		bonusesItem.isContributing = JsonUtils.getPrimitive(jsonObject, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject, "isContributing").getAsBoolean() : false;
		return bonusesItem;
	}

	public FoundTerrainsBonusParser() {
	}

}
