package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;

/**
 * Builds a FoundMilitaryPointEntity. Absent keys become 0 or null, so the terrain id, distance and
 * times read as 0 when they are omitted.
 */
public class FoundMilitaryPointDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,	JsonDeserializationContext jsonDeserializationContext) {
		FoundMilitaryPointEntity foundMilitaryPointEntity = new FoundMilitaryPointEntity();
		foundMilitaryPointEntity.t0(JsonUtils.getPrimitive(jsonObject, "terrainId") != null ? JsonUtils.getPrimitive(jsonObject, "terrainId").h() : 0);
		foundMilitaryPointEntity.u0(JsonUtils.getPrimitive(jsonObject, "terrainType") != null ? JsonUtils.getPrimitive(jsonObject, "terrainType").l() : null);
		// The cast needs getArray to return an array of TerrainBonusesItem itself, not of a wider
		// element type.
		foundMilitaryPointEntity.r0((FoundMilitaryPointEntity.TerrainBonusesItem[]) JsonUtils.getArray(jsonObject, "terrainBonuses",	new FoundMilitaryPointTerrainBonusParser()));
		foundMilitaryPointEntity.j0(JsonUtils.getPrimitive(jsonObject, "distance") != null ? JsonUtils.getPrimitive(jsonObject, "distance").h() : 0);
		foundMilitaryPointEntity.w0(JsonUtils.getPrimitive(jsonObject, "travelTime") != null ? JsonUtils.getPrimitive(jsonObject, "travelTime").h() : 0);
		foundMilitaryPointEntity.k0(JsonUtils.getPrimitive(jsonObject, "foundationTime") != null ? JsonUtils.getPrimitive(jsonObject, "foundationTime").h() : 0);
		// An absent "requiredResources" object leaves null on the entity. A present one with
		// missing costs yields 0 for each.
		JsonObject jsonObjectRs = (jsonObject.n("requiredResources") != null ? jsonObject.n("requiredResources").j() : null);
		FoundMilitaryPointEntity.RequiredResources requiredResources = jsonObjectRs == null ? null : new FoundMilitaryPointEntity.RequiredResources();
		if(requiredResources != null) {
			requiredResources.g(JsonUtils.getPrimitive(jsonObjectRs, "wood") != null ? JsonUtils.getPrimitive(jsonObjectRs, "wood").h() : 0);
			requiredResources.f(JsonUtils.getPrimitive(jsonObjectRs, "stone") != null ? JsonUtils.getPrimitive(jsonObjectRs, "stone").h() : 0);
			requiredResources.e(JsonUtils.getPrimitive(jsonObjectRs, "iron") != null ? JsonUtils.getPrimitive(jsonObjectRs, "iron").h() : 0);
			requiredResources.d(JsonUtils.getPrimitive(jsonObjectRs, "gold") != null ? JsonUtils.getPrimitive(jsonObjectRs, "gold").h() : 0);
		}
		foundMilitaryPointEntity.o0(requiredResources);
		return foundMilitaryPointEntity;
	}
}
