/*
 * Converts one element of a terrain's bonuses array into
 * AnnexTerrainsEntity.TerrainsItem.BonusesItem. TerrainsItemDeserializer creates one of these for
 * every terrain it reads.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;

class TerrainsBonusItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		// The element must be a JSON object, else getAsJsonObject throws IllegalStateException.
		JsonObject object = element.getAsJsonObject();
		AnnexTerrainsEntity.TerrainsItem.BonusesItem item = new AnnexTerrainsEntity.TerrainsItem.BonusesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "text");
		item.text = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "value");
		item.value = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "isContributing");
		// Missing text and value stay null, while a missing isContributing reads as false.
		item.isContributing = primitive != null ? primitive.getAsBoolean() : false;
		return item;
	}
}
