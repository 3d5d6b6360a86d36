/*
 * Converts one element of the modifiers array into a
 * FoundModifiersEntity.SpecialTerrainBonusesItem for FoundModifiersDeserializer. Besides the text,
 * value and isContributing keys it shares with the terrain bonus converters, it reads an integer
 * id. That id stays 0 when getPrimitive returns null, so an id of 0 looks the same as a missing
 * one.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;

class FoundModifiersBonusParser implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// A non-object element makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		FoundModifiersEntity.SpecialTerrainBonusesItem specialTerrainBonusesItem = new FoundModifiersEntity.SpecialTerrainBonusesItem();
		specialTerrainBonusesItem.text = JsonUtils.getPrimitive(jsonObject, "text") != null ? JsonUtils.getPrimitive(jsonObject, "text").getAsString() : null;
		specialTerrainBonusesItem.value = JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").getAsString() : null;
		specialTerrainBonusesItem.id = JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt() : 0;
		specialTerrainBonusesItem.isContributing = JsonUtils.getPrimitive(jsonObject, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject, "isContributing").getAsBoolean() : false;
		return specialTerrainBonusesItem;
	}

	public FoundModifiersBonusParser() {
	}
}
