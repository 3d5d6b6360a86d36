/*
 * Converts one terrainTypes element for AnnexDeserializer into an
 * AnnexAnnexEntity.TerrainTypesItem holding an id and a terrain name, both as strings.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;

class TerrainTypeItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject object = element.getAsJsonObject();
		AnnexAnnexEntity.TerrainTypesItem item = new AnnexAnnexEntity.TerrainTypesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
		// The id stays a string even when it is sent as a number, and a missing id leaves null
		// rather than 0.
		item.id = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "terrainName");
		item.terrainName = primitive != null ? primitive.getAsString() : null;
		return item;
	}
}
