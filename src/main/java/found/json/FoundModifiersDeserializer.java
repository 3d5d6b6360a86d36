/*
 * Reads a modifiers response into a FoundModifiersEntity. FoundModifiersBonusParser turns the JSON
 * array under the modifiers key into specialTerrainBonuses, and terrainId is kept as a string.
 */
package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;

public class FoundModifiersDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundModifiersEntity foundModifiersEntity = new FoundModifiersEntity();
		// The JSON key is modifiers while the entity field is specialTerrainBonuses, so renaming
		// either side breaks the mapping.
		foundModifiersEntity.specialTerrainBonuses = (FoundModifiersEntity.SpecialTerrainBonusesItem[]) JsonUtils.getArray(jsonObject, "modifiers", new FoundModifiersBonusParser());
		foundModifiersEntity.terrainId = JsonUtils.getPrimitive(jsonObject, "terrainId") != null ? JsonUtils.getPrimitive(jsonObject, "terrainId").getAsString() : null;
		return foundModifiersEntity;
	}
}
