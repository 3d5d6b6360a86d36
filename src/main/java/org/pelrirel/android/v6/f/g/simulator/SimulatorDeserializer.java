/*
 * Turns the simulator response into one SimulatorEntity made of the attacker and defender sides,
 * the default parameters and the list of past simulations. parseData reads each part from its own
 * key and uses three tools: the inherited getters for single values, parseNodes with an anonymous
 * NodeParser for each array, and Gson through EntityGson for flat maps whose generic type comes
 * from a TypeToken. parseSideInfo builds each side's user fields, parameter map, army and general.
 * A missing side or "parameters" object leaves that field null. A missing "simulations" array
 * means setSimulations is never called.
 */
package org.pelrirel.android.v6.f.g.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SimulatorDeserializer extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        SimulatorEntity entity = new SimulatorEntity();

        // A missing "attacker" or "defender" key gives getAsJsonObject null, and parseSideInfo
        // then returns null for that side.
        entity.attacker = parseSideInfo(jsonObject.getAsJsonObject("attacker"));
        entity.defender = parseSideInfo(jsonObject.getAsJsonObject("defender"));

        JsonObject parametersObject = jsonObject.getAsJsonObject("parameters");
        SimulatorEntity.DefaultParameters defaultParameters = null;
        // Without a "parameters" object, all nested parsing below is skipped and entity.parameters
        // is set to null.
        if (parametersObject != null) {
            defaultParameters = new SimulatorEntity.DefaultParameters();
            JsonObject attackerObject = parametersObject.getAsJsonObject("attacker");
            // These per-side defaults are mapped to String values, so numeric entries arrive as
            // their text, for example {"morale":50} becomes "morale" -> "50".
            Type type = new TypeToken<HashMap<String, String>>() {}
                    .getType();
            defaultParameters.attacker = EntityGson.getGson().fromJson(attackerObject, type);

            JsonObject defenderObject = parametersObject.getAsJsonObject("defender");
            type = new TypeToken<HashMap<String, String>>() {}
                    .getType();
            defaultParameters.defender = EntityGson.getGson().fromJson(defenderObject, type);

            final JsonArray terrainsArray = parametersObject.getAsJsonArray("terrains");
            // Each terrain element must be a JSON object, because getAsJsonObject throws
            // IllegalStateException for any other element; only its id and name are kept.
            defaultParameters.terrains = parseNodes(terrainsArray,
                    new NodeParser<SimulatorEntity.Terrain>() {
                        @Override
                        public SimulatorEntity.Terrain parse(JsonElement element) {
                            JsonObject jsonObject = element.getAsJsonObject();
                            SimulatorEntity.Terrain terrain = new SimulatorEntity.Terrain();
                            terrain.id = getInt(jsonObject, "id");
                            terrain.name = getString(jsonObject, "name");
                            return terrain;
                        }
                    });

            // Formations share the terrain shape, an int id plus a name.
            final JsonArray formationsArray = parametersObject.getAsJsonArray("formations");
            defaultParameters.formations = parseNodes(formationsArray,
                    new NodeParser<SimulatorEntity.Formation>() {
                        @Override
                        public SimulatorEntity.Formation parse(JsonElement element) {
                            JsonObject jsonObject = element.getAsJsonObject();
                            SimulatorEntity.Formation formation = new SimulatorEntity.Formation();
                            formation.id = getInt(jsonObject, "id");
                            formation.name = getString(jsonObject, "name");
                            return formation;
                        }
                    });

            JsonObject requirementsObject = parametersObject.getAsJsonObject("requirements");
            SimulatorEntity.Requirements requirements = null;
            // Without a "requirements" object, requirements stays null and is still passed to
            // setRequirements further down.
            if (requirementsObject != null) {
                requirements = new SimulatorEntity.Requirements();
                // This block expects "max" to exist and to hold a "byFortressLevel" array, which
                // is an array of per-level objects.
                JsonObject maxObject = requirementsObject.getAsJsonObject("max");
                JsonArray maxArray = maxObject.getAsJsonArray("byFortressLevel");
                // the per-level part is taken out so the rest maps to plain values
                maxObject.remove("byFortressLevel");
                type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                // Every remaining entry of max must be a number, for example {"troops":500} gives
                // "troops" -> 500.
                requirements.max = EntityGson.getGson().fromJson(maxObject, type);
                final JsonArray finalMaxArray = maxArray;
                // Each element of the per-level array is already a whole map for one level, so it
                // is wrapped as is, for example {"troops":100} becomes one RequirementsByFortess
                // holding that map.
                requirements.maxByFortess = parseNodes(finalMaxArray,
                        new NodeParser() {
                            @Override
                            public Serializable parse(JsonElement element) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                SimulatorEntity.RequirementsByFortess maxByFortress = new SimulatorEntity.RequirementsByFortess();
                                Type subType = new TypeToken<HashMap<String, Integer>>() {}.getType();
                                HashMap<String, Integer> levelRequirements = EntityGson.getGson().fromJson(jsonObject, subType);
                                maxByFortress.levelRequirements = levelRequirements;
                                return maxByFortress;
                            }
                        });

                JsonObject requiredObject = requirementsObject.getAsJsonObject("required");
                // In contrast to max, the per-level data under "required" is an object of arrays
                // keyed by requirement, and the loop below turns it around into one map per level.
                JsonObject byFortressLevelObject = requiredObject.getAsJsonObject("byFortressLevel");
                requiredObject.remove("byFortressLevel");
                type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                requirements.required = EntityGson.getGson().fromJson(requiredObject, type);
                // Values are kept as raw JsonArray so each level's entry can be read by index in
                // the loop.
                Type byFortressLevelType = new TypeToken<HashMap<String, JsonArray>>() {}.getType();
                HashMap<String, JsonArray> byFortressLevelRequirements = EntityGson.getGson()
                        .fromJson(byFortressLevelObject, byFortressLevelType);
                // one map per fortress level, built from the i-th entry of each requirement's array
                SimulatorEntity.RequirementsByFortess[] requiredByFortress = new SimulatorEntity.RequirementsByFortess[10];
                // The count of levels is fixed at 10: every array needs at least 10 entries or
                // JsonArray.get(i) throws IndexOutOfBoundsException, and entries past index 9 are
                // ignored. For example, {"wall":[1..10],"gold":[5..14]} gives index 0 = {wall:1,
                // gold:5} and index 9 = {wall:10, gold:14}. An empty object still yields 10
                // wrappers, each holding an empty map.
                for (int i = 0; i < 10; i++) {
                    HashMap<String, Integer> levelRequirements = new HashMap<>();

                    for (Map.Entry<String, JsonArray> entry : byFortressLevelRequirements.entrySet()) {
                        JsonArray requirementObject = entry.getValue();
                        // getAsInt requires each array entry to be numeric.
                        levelRequirements.put(entry.getKey(), requirementObject.get(i).getAsInt());
                    }
                    // A fresh map and wrapper per level keeps the ten levels from sharing state.
                    SimulatorEntity.RequirementsByFortess levelRequirementsWrapper = new SimulatorEntity.RequirementsByFortess();
                    levelRequirementsWrapper.levelRequirements = levelRequirements;
                    requiredByFortress[i] = levelRequirementsWrapper;

                }
                requirements.requiredByFortess = requiredByFortress;
            }
            defaultParameters.setRequirements(requirements);

            // Unlike terrains and formations, a general skill's id is read as a String.
            final JsonArray generalSkillsArray = parametersObject.getAsJsonArray("generalSkills");
            defaultParameters.setGeneralSkills(parseNodes(generalSkillsArray,
                    new NodeParser<SimulatorEntity.GeneralSkill>() {
                        @Override
                        public SimulatorEntity.GeneralSkill parse(JsonElement element) {
                            JsonObject jsonObject = element.getAsJsonObject();
                            SimulatorEntity.GeneralSkill generalSkill = new SimulatorEntity.GeneralSkill();
                            generalSkill.id = getString(jsonObject, "id");
                            generalSkill.name = getString(jsonObject, "name");
                            generalSkill.description = getString(jsonObject, "description");
                            generalSkill.inPercentage = getBoolean(jsonObject, "inPercentage");

                            // The "levels" and "talentInfo" objects become String-to-Integer maps,
                            // and each one is null when its key is absent.
                            JsonObject levelsObject = jsonObject.getAsJsonObject("levels");
                            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                            generalSkill.levels = EntityGson.getGson().fromJson(levelsObject, type);

                            JsonObject talentsInfoObject = jsonObject.getAsJsonObject("talentInfo");
                            type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                            generalSkill.talentInfo = EntityGson.getGson().fromJson(talentsInfoObject, type);

                            return generalSkill;
                        }
                    }));

            // Per-unit stats mix types: speed, pillageStrength and upkeep are read as doubles, the
            // rest as ints, so a fractional attack value would not fit here.
            final JsonArray unitsInfoArray = parametersObject.getAsJsonArray("unitsInfo");
            defaultParameters.setUnitsInfo(parseNodes(unitsInfoArray,
                    new NodeParser<SimulatorEntity.UnitsFullInfo>() {
                        @Override
                        public SimulatorEntity.UnitsFullInfo parse(JsonElement element) {
                            JsonObject jsonObject = element.getAsJsonObject();
                            SimulatorEntity.UnitsFullInfo unitFotInfo = new SimulatorEntity.UnitsFullInfo();
                            unitFotInfo.type = getString(jsonObject, "type");
                            unitFotInfo.setName(getString(jsonObject, "name"));
                            unitFotInfo.setDescription(getString(jsonObject, "description"));
                            unitFotInfo.setAttack(getInt(jsonObject, "attack"));
                            unitFotInfo.setHitPoints(getInt(jsonObject, "hitPoints"));
                            unitFotInfo.setSpeed(getDouble(jsonObject, "speed"));
                            unitFotInfo.setCarryingCapacity(getInt(jsonObject, "carryingCapacity"));
                            unitFotInfo.setPillageStrength(getDouble(jsonObject, "pillageStrength"));
                            unitFotInfo.setUpkeep(getDouble(jsonObject, "upkeep"));
                            unitFotInfo.setGoldEquivalent(getInt(jsonObject, "goldEquivalent"));

                            final JsonArray requirementsArray = jsonObject.getAsJsonArray("requirements");
                            // Each unit carries its own array of requirements, each with a String
                            // id and an int value, parsed with a nested NodeParser.
                            unitFotInfo.setRequirements(parseNodes(requirementsArray, new NodeParser<SimulatorEntity.UnitRequirement>() {
                                @Override
                                public SimulatorEntity.UnitRequirement parse(JsonElement requirementElement) {
                                    JsonObject requirementJsonObject = requirementElement.getAsJsonObject();
                                    SimulatorEntity.UnitRequirement unitRequirement = new SimulatorEntity.UnitRequirement();
                                    unitRequirement.id = getString(requirementJsonObject, "id");
                                    unitRequirement.value = getInt(requirementJsonObject, "value");
                                    return unitRequirement;
                                }
                            }));
                            return unitFotInfo;
                        }
                    }));
        }
        entity.parameters = defaultParameters;

        JsonArray simulationsArray = jsonObject.getAsJsonArray("simulations");
        // Simulations are parsed only when the array is present; otherwise the entity keeps
        // whatever its own default for simulations is.
        if (simulationsArray != null) {
            final JsonArray finalMaxArray = simulationsArray;
            entity.setSimulations(parseNodes(finalMaxArray,
                    new NodeParser<SimulatorEntity.Simulation>() {
                        @Override
                        public SimulatorEntity.Simulation parse(JsonElement element) {

                            JsonObject jsonObject = element.getAsJsonObject();
                            SimulatorEntity.Simulation simulation = new SimulatorEntity.Simulation();
                            simulation.setId(getInt(jsonObject, "id"));
                            simulation.setType(getInt(jsonObject, "type"));
                            // The date is kept as the raw string, with no parsing or format check
                            // here.
                            simulation.setDate(getString(jsonObject, "date"));
                            simulation.isAttackerWinner = getBoolean(jsonObject, "isAttackerWinner");
                            // The attacker and defender GE totals are read as long, while id and
                            // type are read as int.
                            simulation.setAttackerGE(getLong(jsonObject, "attackerGE"));
                            simulation.setDefenderGE(getLong(jsonObject, "defenderGE"));

                            return simulation;
                        }
                    }));
        }

        return entity;
    }

    /**
     * Returns null for a null object. Otherwise it fills the user and alliance fields and the
     * String-to-Integer parameter map, plus the army and general when their keys exist.
     */
    private SimulatorEntity.SideInfo parseSideInfo(JsonObject jsonObject) {
        SimulatorEntity.SideInfo sideInfo = null;
        if (jsonObject != null) {
            sideInfo = new SimulatorEntity.SideInfo();
            sideInfo.setUserId(getInt(jsonObject, "userId"));
            sideInfo.setUserName(getString(jsonObject, "userName"));
            sideInfo.setAllianceId(getInt(jsonObject, "allianceId"));
            sideInfo.setAllianceName(getString(jsonObject, "allianceName"));
            sideInfo.setAvatarUrl(getString(jsonObject, "avatarUrl"));

            JsonObject parametersObject = jsonObject.getAsJsonObject("parameters");
            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            // A missing "parameters" key leaves sideInfo.parameters null.
            sideInfo.parameters = EntityGson.getGson().fromJson(parametersObject, type);

            JsonObject armyObject = jsonObject.getAsJsonObject("army");
            SimulatorEntity.ArmyInfo armyInfo = null;
            // Without an "army" object, sideInfo.army is set to null.
            if (armyObject != null) {
                armyInfo = new SimulatorEntity.ArmyInfo();
                // The army totals are read as long, unlike the per-unit int and double stats in
                // unitsInfo.
                armyInfo.setCarryingCapacity(getLong(armyObject, "carryingCapacity"));
                armyInfo.setGoldEquivalent(getLong(armyObject, "goldEquivalent"));
                armyInfo.setPillageStrength(getLong(armyObject, "pillageStrength"));

                final JsonArray unitsArray = armyObject.getAsJsonArray("units");
                // When "units" is absent, armyInfo.units is never assigned and keeps its default.
                if (unitsArray != null) {
                    armyInfo.units = parseNodes(unitsArray,
                            new NodeParser<SimulatorEntity.UnitsInfo>() {
                                @Override
                                public SimulatorEntity.UnitsInfo parse(JsonElement element) {

                                    JsonObject jsonObject = element.getAsJsonObject();
                                    SimulatorEntity.UnitsInfo unitsInfo = new SimulatorEntity.UnitsInfo();
                                    unitsInfo.type = getString(jsonObject, "type");
                                    // Each count setter runs only when its key exists, so
                                    // {"type":"archer","fieldCount":3} sets only the field count
                                    // and leaves the garrison count at its default.
                                    if (jsonObject.has("fieldCount"))
                                        unitsInfo.setFieldCount(getInt(jsonObject, "fieldCount"));
                                    if (jsonObject.has("garrisonCount"))
                                        unitsInfo.setGarrisonCount(getInt(jsonObject, "garrisonCount"));
                                    return unitsInfo;
                                }
                            });
                }
            }
            sideInfo.army = armyInfo;

            JsonObject generalObject = jsonObject.getAsJsonObject("general");
            SimulatorEntity.GeneralInfo generalInfo = null;
            // Reads the same keys as getGeneralInfo in GeneralInfoDeserializer, so keeping the two
            // in step keeps both responses parsed alike.
            if (generalObject != null) {
                generalInfo = new SimulatorEntity.GeneralInfo();
                generalInfo.id = getInt(generalObject, "id");
                generalInfo.setName(getString(generalObject, "name"));
                generalInfo.img = getString(generalObject, "img");
                generalInfo.level = getInt(generalObject, "level");
                generalInfo.isEmperor = getBoolean(generalObject, "isEmperor");
                generalInfo.isHeir = getBoolean(generalObject, "isHeir");

                JsonObject skillsObject = generalObject.getAsJsonObject("skills");
                type = new TypeToken<HashMap<String, String>>() {}.getType();
                generalInfo.skills = EntityGson.getGson().fromJson(skillsObject, type);

                JsonObject talentsObject = generalObject.getAsJsonObject("talents");
                type = new TypeToken<HashMap<String, String>>() {}.getType();
                generalInfo.talents = EntityGson.getGson().fromJson(talentsObject, type);
            }

            // setGeneral receives null when the side has no "general" object.
            sideInfo.setGeneral(generalInfo);
        }
        return sideInfo;
    }
}
