/*
 * Converts one element of a province's terrainBonuses array into an
 * AnnexProvinceEntity.TerrainBonusesItem holding text, value and an isContributing flag, for
 * AnnexProvinceDeserializer.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;

class ProvinceBonusItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// Throws IllegalStateException if the array element is not a JSON object.
		JsonObject object = element.getAsJsonObject();
		AnnexProvinceEntity.TerrainBonusesItem item = new AnnexProvinceEntity.TerrainBonusesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "text");
		item.text = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "value");
		item.value = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "isContributing");
		// A missing isContributing reads as false, and missing text or value stays null.
		item.isContributing = primitive != null ? primitive.getAsBoolean() : false;
		return item;
	}
}
