package found.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;

/**
 * Converts one entry of the "modifiers" array into a SpecialTerrainBonusesItem. Unlike the terrain
 * bonus converters it also reads "id", which becomes 0 when absent. Missing texts stay null and
 * "isContributing" stays false.
 */
class FoundModifiersBonusParser implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement jsonElement) {
		JsonObject jsonObject = jsonElement.j();
		FoundModifiersEntity.SpecialTerrainBonusesItem specialTerrainBonusesItem = new FoundModifiersEntity.SpecialTerrainBonusesItem();
		specialTerrainBonusesItem.d(JsonUtils.getPrimitive(jsonObject, "text") != null ? JsonUtils.getPrimitive(jsonObject, "text").l() : null);
		specialTerrainBonusesItem.e(JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").l() : null);
		specialTerrainBonusesItem.b(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").h() : 0);
		specialTerrainBonusesItem.c(JsonUtils.getPrimitive(jsonObject, "isContributing") != null ? JsonUtils.getPrimitive(jsonObject, "isContributing").e() : false);
		return specialTerrainBonusesItem;
	}

	public FoundModifiersBonusParser() {
	}
}
