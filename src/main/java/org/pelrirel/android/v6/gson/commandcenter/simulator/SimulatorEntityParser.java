/*
 * Builds a SimulatorEntity from a battle-simulator JSON payload with five top-level parts:
 * attacker, defender, parameters, simulations, and the entity wrapper that holds them. Each side
 * goes through parseSideInfo, which fills user, alliance, army and general data. The parameters
 * block is assembled by hand, delegating terrain, formation, skill and unit arrays to their own
 * element parsers through JsonUtils.convertArray. Fortress-level requirements need reshaping, and
 * the code removes keys from the incoming JSON tree while doing so. Absent optional objects leave
 * the matching entity field null.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.DefaultParameters;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkill;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkillInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Requirements;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.RequirementsByFortess;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.TalentInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

public class SimulatorEntityParser extends EntityParser {

	//region Overrides
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
		SimulatorEntity entity = new SimulatorEntity();
		// parseSideInfo returns null for a missing side, so the entity can carry a null attacker
		// or defender.
		entity.setAttacker(parseSideInfo(jsonObject.getAsJsonObject("attacker")));
		entity.setDefender(parseSideInfo(jsonObject.getAsJsonObject("defender")));
		DefaultParameters parameters = null;
		// When "parameters" is absent the whole DefaultParameters stays null and is stored as such
		// below.
		JsonObject jsonObjectParameters = jsonObject.getAsJsonObject("parameters");
		if (jsonObjectParameters != null) {
			parameters = new DefaultParameters();
			JsonObject jsonObjectAttacker = jsonObjectParameters.getAsJsonObject("attacker");
			// Per-side parameters are kept as plain string-to-string maps, without conversion of
			// the values.
			parameters.setAttacker(EntityGson.getGson().fromJson(jsonObjectAttacker, new TypeToken<HashMap<String, String>>() {}.getType()));
			JsonObject jsonObjectDefender = jsonObjectParameters.getAsJsonObject("defender");
			parameters.setDefender(EntityGson.getGson().fromJson(jsonObjectDefender, new TypeToken<HashMap<String, String>>() {}.getType()));
			// The casts rely on convertArray returning an array whose runtime type matches the
			// element parser's output.
			parameters.setTerrains((Terrain[]) JsonUtils.convertArray(jsonObjectParameters.getAsJsonArray("terrains"), new TerrainParser()));
			parameters.setFormations((Formation[]) JsonUtils.convertArray(jsonObjectParameters.getAsJsonArray("formations"), new FormationParser()));
			Requirements requirements = null;
			JsonObject jsonObjectRequirements = jsonObjectParameters.getAsJsonObject("requirements");
			if (jsonObjectRequirements != null) {
				requirements = new Requirements();
				// Once "requirements" is present, both its "max" and "required" members must be
				// objects; if either is missing, the following call is made on null and fails.
				JsonObject jsonObjectMax = jsonObjectRequirements.getAsJsonObject("max");
				JsonArray jsonArrayMaxByFortressLevel = jsonObjectMax.getAsJsonArray("byFortressLevel");
				// byFortressLevel is not an integer, so it is removed before the rest of "max" is
				// turned into a String-to-Integer map; leaving it in would break that conversion.
				// The removal changes the caller's JSON tree.
				jsonObjectMax.remove("byFortressLevel");
				requirements.setMax(EntityGson.getGson().fromJson(jsonObjectMax, new TypeToken<HashMap<String, Integer>>() {}.getType()));
				// Under "max", byFortressLevel is already an array of per-level objects, so each
				// element is parsed directly.
				requirements.setMaxByFortressLevel((RequirementsByFortess[]) JsonUtils.convertArray(jsonArrayMaxByFortressLevel, new RequirementsByFortessParser()));
				JsonObject jsonObjectRequired = jsonObjectRequirements.getAsJsonObject("required");
				// Under "required", byFortressLevel is instead an object mapping each key to an
				// array indexed by fortress level, which has to be transposed below.
				JsonObject jsonObjectRequiredByFortressLevelJsonArray = jsonObjectRequired.getAsJsonObject("byFortressLevel");
				jsonObjectRequired.remove("byFortressLevel");
				requirements.setRequired(EntityGson.getGson().fromJson(jsonObjectRequired, new TypeToken<HashMap<String, Integer>>() {}.getType()));
				// The arrays are kept as raw JsonArrays so they can be indexed level by level.
				HashMap<String, JsonArray> requiredByFortressLevelJsonArrayMap = EntityGson.getGson().fromJson(jsonObjectRequiredByFortressLevelJsonArray, new TypeToken<HashMap<String, JsonArray>>() {}.getType());
				// Exactly 10 levels are built: every array must hold at least 10 entries, or
				// jsonArray.get(i) throws, and entries beyond index 9 are ignored. For example,
				// {"a":[5,6,...],"b":[0,1,...]} gives level 0 the map {a=5,b=0} and level 1 the
				// map {a=6,b=1}.
				RequirementsByFortess[] requirementsByFortessArray = new RequirementsByFortess[10];
				for (int i = 0; i < 10; i++) {
					HashMap<String, Integer> requiredByFortressLevelMap = new HashMap<>();
					// An empty byFortressLevel object gives each of the 10 levels an empty map
					// rather than failing.
					for (Map.Entry<String, JsonArray> entry : requiredByFortressLevelJsonArrayMap.entrySet()) {
						JsonArray jsonArray = entry.getValue();
						requiredByFortressLevelMap.put(entry.getKey(), jsonArray.get(i).getAsInt());
					}
					RequirementsByFortess requirementsByFortess = new RequirementsByFortess();
					requirementsByFortess.setValues(requiredByFortressLevelMap);
					requirementsByFortessArray[i] = requirementsByFortess;
				}
				requirements.setRequiredByFortressLevel(requirementsByFortessArray);
			}
			parameters.setRequirements(requirements);
			// Skills and unit info are only read when a parameters block exists.
			parameters.setGeneralSkills((GeneralSkill[]) JsonUtils.convertArray(jsonObjectParameters.getAsJsonArray("generalSkills"), new GeneralSkillParser()));
            parameters.setUnitsInfo((UnitsFullInfo[]) JsonUtils.convertArray(jsonObjectParameters.getAsJsonArray("unitsInfo"), new UnitsFullInfoParser()));
		}
		entity.setParameters(parameters);
        JsonArray jsonArraySimulations = jsonObject.getAsJsonArray("simulations");
		// Without a "simulations" array the setter is skipped, so the field keeps whatever default
		// SimulatorEntity gives it.
		if (jsonArraySimulations != null)
			entity.setSimulations((Simulation[]) JsonUtils.convertArray(jsonArraySimulations, new SimulationAltParser()));
		return entity;
	}
	//endregion

	//region Methods
	public final SideInfo parseSideInfo(JsonObject jsonObject) {
		// A null argument, which is what getAsJsonObject returns for an absent side key,
		// short-circuits to a null result.
		if (jsonObject != null) {
			SideInfo sideInfo = new SideInfo();
			JsonPrimitive jsonPrimitiveUserId = JsonUtils.getPrimitive(jsonObject, "userId");
			sideInfo.setUserId(jsonPrimitiveUserId != null ? jsonPrimitiveUserId.getAsInt() : 0);
			JsonPrimitive jsonPrimitiveUserName = JsonUtils.getPrimitive(jsonObject, "userName");
			sideInfo.setUserName(jsonPrimitiveUserName != null ? jsonPrimitiveUserName.getAsString() : null);
			JsonPrimitive jsonPrimitiveAllianceId = JsonUtils.getPrimitive(jsonObject, "allianceId");
			sideInfo.setAllianceId(jsonPrimitiveAllianceId != null ? jsonPrimitiveAllianceId.getAsInt() : 0);
			JsonPrimitive jsonPrimitiveAllianceName = JsonUtils.getPrimitive(jsonObject, "allianceName");
			sideInfo.setAllianceName(jsonPrimitiveAllianceName != null ? jsonPrimitiveAllianceName.getAsString() : null);
			JsonPrimitive jsonPrimitiveAvatarUrl = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
			sideInfo.setAvatarUrl(jsonPrimitiveAvatarUrl != null ? jsonPrimitiveAvatarUrl.getAsString() : null);
			JsonElement jsonElementParameters = jsonObject.getAsJsonObject("parameters");
			// Side parameters, unlike the string-valued defaults, are deserialized with Integer
			// values.
			sideInfo.parameters = EntityGson.getGson().fromJson(jsonElementParameters, new TypeToken<HashMap<String, Integer>>() {}.getType());
			ArmyInfo armyInfo = null;
			JsonObject jsonObjectArmy = jsonObject.getAsJsonObject("army");
			if (jsonObjectArmy != null) {
				armyInfo = new ArmyInfo();
				// Army totals are read as longs through JsonUtils.getLong.
				armyInfo.setCarryingCapacity(JsonUtils.getLong(jsonObjectArmy, "carryingCapacity"));
				armyInfo.setGoldEquivalent(JsonUtils.getLong(jsonObjectArmy, "goldEquivalent"));
				armyInfo.setPillageStrength(JsonUtils.getLong(jsonObjectArmy, "pillageStrength"));
				JsonArray jsonArrayUnits = jsonObjectArmy.getAsJsonArray("units");
				// Units are set only when the array exists, leaving ArmyInfo's default otherwise.
				if (jsonArrayUnits != null)
					armyInfo.setUnits((UnitsInfo[]) JsonUtils.convertArray(jsonArrayUnits, new UnitsInfoAltParser()));
			}
			sideInfo.setArmy(armyInfo);
			GeneralInfo generalInfo = null;
			JsonObject jsonObjectGeneral = jsonObject.getAsJsonObject("general");
			// Same key-to-field mapping as GeneralInfoIEntityParser, but read from the nested
			// "general" object; a missing object leaves the side's general null.
			if (jsonObjectGeneral != null) {
				generalInfo = new GeneralInfo();
				JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObjectGeneral, "id");
				generalInfo.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsInt() : 0);
				JsonPrimitive jsonPrimitiveName = JsonUtils.getPrimitive(jsonObjectGeneral, "name");
				generalInfo.setName(jsonPrimitiveName != null ? jsonPrimitiveName.getAsString() : null);
				JsonPrimitive jsonPrimitiveImg = JsonUtils.getPrimitive(jsonObjectGeneral, "img");
				generalInfo.setImg(jsonPrimitiveImg != null ? jsonPrimitiveImg.getAsString() : null);
				JsonPrimitive jsonPrimitiveLevel = JsonUtils.getPrimitive(jsonObjectGeneral, "level");
				generalInfo.setLevel(jsonPrimitiveLevel != null ? jsonPrimitiveLevel.getAsInt() : 0);
				JsonPrimitive jsonPrimitiveIsEmperor = JsonUtils.getPrimitive(jsonObjectGeneral, "isEmperor");
				// Missing flags become false; missing numbers 0 and missing strings null, as for
				// the side fields above.
				generalInfo.setEmperor(jsonPrimitiveIsEmperor != null && jsonPrimitiveIsEmperor.getAsBoolean());
				JsonPrimitive jsonPrimitiveIsHeir = JsonUtils.getPrimitive(jsonObjectGeneral, "isHeir");
				generalInfo.setHeir(jsonPrimitiveIsHeir != null && jsonPrimitiveIsHeir.getAsBoolean());
				JsonElement jsonElementSkills = jsonObjectGeneral.getAsJsonObject("skills");
				generalInfo.skills = EntityGson.getGson().fromJson(jsonElementSkills, new TypeToken<HashMap<String, GeneralSkillInfo>>() {}.getType());
				JsonElement jsonElementTalents = jsonObjectGeneral.getAsJsonObject("talents");
				generalInfo.talents = EntityGson.getGson().fromJson(jsonElementTalents, new TypeToken<HashMap<String, TalentInfo>>() {}.getType());
				JsonPrimitive jsonPrimitiveRarity = JsonUtils.getPrimitive(jsonObjectGeneral, "rarity");
				generalInfo.setRarity(jsonPrimitiveRarity != null ? jsonPrimitiveRarity.getAsString() : null);
			}
			sideInfo.setGeneral(generalInfo);
			return sideInfo;
		}
		return null;
	}
	//endregion
}
