/*
 * Builds a TerrainEntity from a terrain JSON object. Scalar fields get defaults (0, null or
 * false). The nested specialResource object is built by createSpecialResource. The terrainBonuses
 * and foundActions arrays are converted element by element by TerrainBonusesItemParser and
 * FoundActionsItemParser through JsonUtils.getArray.
 */
package app.terrain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class TerrainEntityParser extends app.json.EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jO, Type type, JsonDeserializationContext context) {
		TerrainEntity terrainEntity = new TerrainEntity();
		JsonPrimitive distance = JsonUtils.getPrimitive(jO, "distance");
		terrainEntity.setDistance(distance != null ? distance.getAsInt() : 0);
		JsonElement specialResourceElement = jO.get("specialResource");
		// A specialResource key holding JSON null or a non-object value makes getAsJsonObject
		// throw; only a missing key leaves the field null.
		JsonObject specialResource = specialResourceElement != null ? specialResourceElement.getAsJsonObject() : null;
		// createSpecialResource runs only for a present object, so a missing specialResource is
		// stored as null rather than as an empty SpecialResource.
		terrainEntity.setSpecialResource(specialResource == null ? null : createSpecialResource(specialResource));
		JsonPrimitive terrainType = JsonUtils.getPrimitive(jO, "terrainType");
		terrainEntity.setTerrainType(terrainType != null ? terrainType.getAsString() : null);
		// Both array casts need getArray to return arrays of the exact item type at runtime, or
		// they throw ClassCastException.
		terrainEntity.setTerrainBonuses((TerrainEntity.TerrainBonusesItem[]) JsonUtils.getArray(jO, "terrainBonuses", new TerrainBonusesItemParser()));
		terrainEntity.setFoundActions((TerrainEntity.FoundActionsItem[]) JsonUtils.getArray(jO, "foundActions", new FoundActionsItemParser()));
		JsonPrimitive canAddBookmark = JsonUtils.getPrimitive(jO, "canAddBookmark");
		// A missing canAddBookmark is read as false.
		terrainEntity.setCanAddBookmark(canAddBookmark != null ? canAddBookmark.getAsBoolean() : false);
		return terrainEntity;
	}

	/**
	 * Copies id, name, description and specialResourceNameId from a non-null specialResource
	 * object, giving 0 for missing numbers and null for missing strings.
	 */
	private TerrainEntity.SpecialResource createSpecialResource(JsonObject specialResource) {
		TerrainEntity.SpecialResource specialResource2 = new TerrainEntity.SpecialResource();
		JsonPrimitive id = JsonUtils.getPrimitive(specialResource, "id");
		specialResource2.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(specialResource, "name");
		specialResource2.setName(name != null ? name.getAsString() : null);
		JsonPrimitive description = JsonUtils.getPrimitive(specialResource, "description");
		specialResource2.setDescription(description != null ? description.getAsString() : null);
		JsonPrimitive specialResourceNameId = JsonUtils.getPrimitive(specialResource, "specialResourceNameId");
		specialResource2.setSpecialResourceNameId(specialResourceNameId != null ? specialResourceNameId.getAsInt() : 0);
		return specialResource2;
	}
}
