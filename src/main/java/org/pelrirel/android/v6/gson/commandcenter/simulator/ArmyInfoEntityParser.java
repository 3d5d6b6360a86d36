/*
 * Builds an ArmyInfoEntity from a JSON object with a side number, an optional army block and a
 * parameters map. Each unit entry goes through UnitsInfoParser. Absent fields fall back to 0 or
 * null instead of failing.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

public class ArmyInfoEntityParser extends EntityParser {

	//region Overrides
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
		ArmyInfoEntity entity = new ArmyInfoEntity();
		JsonPrimitive jsonPrimitiveSide = JsonUtils.getPrimitive(jsonObject, "side");
		// A missing "side" gives 0, so {"army":{}} yields side 0 with an army that has no units
		// set.
		entity.setSide(jsonPrimitiveSide != null ? jsonPrimitiveSide.getAsInt() : 0);
		ArmyInfo armyInfo = null;
		JsonObject jsonObjectArmy = jsonObject.getAsJsonObject("army");
		// Without an "army" object the entity's army is null, not an empty ArmyInfo.
		if (jsonObjectArmy != null) {
			armyInfo = new ArmyInfo();
			armyInfo.setCarryingCapacity(JsonUtils.getLong(jsonObjectArmy, "carryingCapacity"));
			armyInfo.setGoldEquivalent(JsonUtils.getLong(jsonObjectArmy, "goldEquivalent"));
			armyInfo.setPillageStrength(JsonUtils.getLong(jsonObjectArmy, "pillageStrength"));
			JsonArray jsonArrayUnits = jsonObjectArmy.getAsJsonArray("units");
			// The units array is optional; when it is absent, setUnits is never called and
			// ArmyInfo keeps its own default.
			if (jsonArrayUnits != null)
				armyInfo.setUnits((UnitsInfo[]) JsonUtils.convertArray(jsonArrayUnits, new UnitsInfoParser()));
		}
		entity.setArmy(armyInfo);
		JsonObject jsonObjectParameters = jsonObject.getAsJsonObject("parameters");
		// Gson returns null for a null element, so a missing "parameters" object leaves the map
		// null; otherwise the values decode as Integer under string keys.
		entity.parameters = EntityGson.getGson().fromJson(jsonObjectParameters, new TypeToken<HashMap<String, Integer>>() {}.getType());
		return entity;
	}
	//endregion
}
