/*
 * Converts one terrain element into AnnexTerrainsEntity.TerrainsItem, reading its name, id,
 * modifier fields and a nested bonuses array. The nested array goes to a new
 * TerrainsBonusItemDeserializer, so terrain and bonus parsing form a two-level chain.
 */
package app.annex.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;

class TerrainsItemDeserializer implements JsonUtils.ElementConverter {
	public final AnnexTerrainsParser bonusDeserializer;

	public TerrainsItemDeserializer(AnnexTerrainsParser bonusDeserializer) {
		this.bonusDeserializer = bonusDeserializer;
	}

	@Override
	public Serializable convert(JsonElement element) {
		JsonObject object = element.getAsJsonObject();
		AnnexTerrainsEntity.TerrainsItem terrainsItem = new AnnexTerrainsEntity.TerrainsItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(object, "name");
		terrainsItem.name = primitive != null ? primitive.getAsString() : null;
		primitive = JsonUtils.getPrimitive(object, "id");
		// id is an int here, unlike the string id in TerrainTypeItemDeserializer, and a missing id
		// becomes 0.
		terrainsItem.id = primitive != null ? primitive.getAsInt() : 0;
		primitive = JsonUtils.getPrimitive(object, "hasModifiers");
		terrainsItem.hasModifiers = primitive != null ? primitive.getAsBoolean() : false;
		primitive = JsonUtils.getPrimitive(object, "modifierId");
		// modifierId is read whether or not hasModifiers is true, and it is 0 whenever absent.
		terrainsItem.modifierId = primitive != null ? primitive.getAsInt() : 0;
		terrainsItem.bonuses = (AnnexTerrainsEntity.TerrainsItem.BonusesItem[]) JsonUtils.getArray(object, "bonuses", new TerrainsBonusItemDeserializer());
		return terrainsItem;
	}
}
