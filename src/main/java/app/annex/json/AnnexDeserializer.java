/*
 * Reads an AnnexAnnexEntity from JSON: two boolean flags, then the terrainTypes and terrainBonuses
 * arrays. Each array is converted element by element by its own item deserializer.
 */
package app.annex.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;

public class AnnexDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AnnexAnnexEntity entity = new AnnexAnnexEntity();
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasModifiers");
			// A missing flag reads as false. A string primitive is parsed with
			// Boolean.parseBoolean, so only "true", in any letter case, gives true.
			entity.hasModifiers = primitive != null ? primitive.getAsBoolean() : false;
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hasNPC");
			entity.hasNPC = primitive != null ? primitive.getAsBoolean() : false;
		}
		// The cast holds only if getArray returns an array of exactly this runtime type; otherwise
		// it fails with ClassCastException.
		entity.terrainTypes = (AnnexAnnexEntity.TerrainTypesItem[]) JsonUtils.getArray(object, "terrainTypes", new TerrainTypeItemDeserializer());
		entity.terrainBonuses = (AnnexAnnexEntity.TerrainBonusesItem[]) JsonUtils.getArray(object, "terrainBonuses", new TerrainBonusItemDeserializer());
		return entity;
	}
}
