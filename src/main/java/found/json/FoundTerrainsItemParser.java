/*
 * Converts one element of the terrains array into a FoundTerrainsEntity.TerrainsItem. Its scalar
 * keys are read with JsonUtils.getPrimitive and its nested bonuses array with
 * FoundTerrainsBonusParser, so a whole terrain list is parsed through two levels of getArray
 * calls.
 */
package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

class FoundTerrainsItemParser implements JsonUtils.ElementConverter {
	/**
	 * Set once, in the constructor, to the FoundTerrainsDeserializer that created this converter.
	 */
	public final FoundTerrainsDeserializer parent;

	public FoundTerrainsItemParser(FoundTerrainsDeserializer foundTerrainsDeserializer) {
		this.parent = foundTerrainsDeserializer;
	}

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		FoundTerrainsEntity.TerrainsItem terrainsItem = new FoundTerrainsEntity.TerrainsItem();
		terrainsItem.name = JsonUtils.getPrimitive(jsonObject, "name") != null ? JsonUtils.getPrimitive(jsonObject, "name").getAsString() : null;
		terrainsItem.id = JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt() : 0;
		// hasModifiers and modifierId are read independently, so a terrain with hasModifiers true
		// but no modifierId key gets modifierId 0.
		terrainsItem.hasModifiers = JsonUtils.getPrimitive(jsonObject, "hasModifiers") != null ? JsonUtils.getPrimitive(jsonObject, "hasModifiers").getAsBoolean() : false;
		terrainsItem.modifierId = JsonUtils.getPrimitive(jsonObject, "modifierId") != null ? JsonUtils.getPrimitive(jsonObject, "modifierId").getAsInt() : 0;
		terrainsItem.bonuses = (FoundTerrainsEntity.TerrainsItem.BonusesItem[]) JsonUtils.getArray(jsonObject, "bonuses", new FoundTerrainsBonusParser());
		return terrainsItem;
	}
}
