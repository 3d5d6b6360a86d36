/*
 * Converts one terrainBonuses element into AnnexAnnexEntity.TerrainBonusesItem. It reads the same
 * three keys as ProvinceBonusItemDeserializer but targets the AnnexAnnexEntity type that
 * AnnexDeserializer uses.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;

class TerrainBonusItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// A non-object element makes getAsJsonObject throw IllegalStateException.
		JsonObject object = element.getAsJsonObject();
		AnnexAnnexEntity.TerrainBonusesItem item = new AnnexAnnexEntity.TerrainBonusesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "text");
		item.text = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "value");
		// Numeric values are kept in their string form, so 12 becomes "12".
		item.value = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "isContributing");
		item.isContributing = primitive != null ? primitive.getAsBoolean() : false;
		return item;
	}
}
