/*
 * Turns a last-report JSON object into an EspionageLastReportEntity. It reads the top-level
 * mission and user primitives first, then an optional nested "holding" object. Inside the holding
 * it reads flat fields, then the optional "general", "resources" and "defensiveFacilities"
 * objects, then the "garrison" and "fieldArmy" arrays, whose items go through the converters of
 * this package. A missing nested object leaves its slot null rather than empty, so readers of the
 * entity must check for null at each level.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;

public class EspionageLastReportDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jdc) {
        EspionageLastReportEntity entity = new EspionageLastReportEntity();

        // The key is read as "isEspionageSuccessfull", with a double l, and the payload must match
        // that spelling. Otherwise the flag defaults to false.
        JsonPrimitive isEspionageSuccessful = JsonUtils.getPrimitive(jsonObject, "isEspionageSuccessfull");
        entity.setEspionageSuccessful(isEspionageSuccessful != null ? isEspionageSuccessful.getAsBoolean() : false);
        JsonPrimitive missionId = JsonUtils.getPrimitive(jsonObject, "missionId");
        entity.setMissionId(missionId != null ? missionId.getAsInt() : 0);
        JsonPrimitive userId = JsonUtils.getPrimitive(jsonObject, "userId");
        entity.setUserId(userId != null ? userId.getAsInt() : 0);
        JsonPrimitive userName = JsonUtils.getPrimitive(jsonObject, "userName");
        entity.setUserName(userName != null ? userName.getAsString() : null);

        // The holding is set on the entity whether or not it was built, so a report without
        // "holding" carries a null holding rather than an empty one.
        EspionageLastReportEntity.Holding holding = null;
        // A present "holding" value that is not an object makes getAsJsonObject throw
        // IllegalStateException, which ends parsing of the whole report.
        JsonObject holdingJson = jsonObject.get("holding") != null ? jsonObject.get("holding").getAsJsonObject() : null;
        if (holdingJson != null) {
            holding = new EspionageLastReportEntity.Holding();
            JsonPrimitive id = JsonUtils.getPrimitive(holdingJson, "id");
            holding.setId(id != null ? id.getAsInt() : 0);
            JsonPrimitive terrainType = JsonUtils.getPrimitive(holdingJson, "terrainType");
            holding.setTerrainType(terrainType != null ? terrainType.getAsInt() : 0);
            JsonPrimitive population = JsonUtils.getPrimitive(holdingJson, "population");
            holding.setPopulation(population != null ? population.getAsInt() : 0);
            JsonPrimitive name = JsonUtils.getPrimitive(holdingJson, "name");
            holding.setName(name != null ? name.getAsString() : null);
            JsonPrimitive isCapital = JsonUtils.getPrimitive(holdingJson, "isCapital");
            holding.setCapital(isCapital != null ? isCapital.getAsBoolean() : false);
            JsonPrimitive isPillaged = JsonUtils.getPrimitive(holdingJson, "isPillaged");
            holding.setPillaged(isPillaged != null ? isPillaged.getAsBoolean() : false);
            JsonPrimitive isCastleDestroyed = JsonUtils.getPrimitive(holdingJson, "isCastleDestroyed");
            holding.setCastleDestroyed(isCastleDestroyed != null ? isCastleDestroyed.getAsBoolean() : false);
            JsonPrimitive isBoxed = JsonUtils.getPrimitive(holdingJson, "isBoxed");
            holding.setBoxed(isBoxed != null ? isBoxed.getAsBoolean() : false);
            // The key is read as spelled, "fortessLevel", and stored through setFortressLevel; a
            // missing key gives level 0.
            JsonPrimitive fortessLevel = JsonUtils.getPrimitive(holdingJson, "fortessLevel");
            holding.setFortressLevel(fortessLevel != null ? fortessLevel.getAsInt() : 0);
            JsonPrimitive isGeneralAvailable = JsonUtils.getPrimitive(holdingJson, "isGeneralAvailable");
            holding.setGeneralAvailable(isGeneralAvailable != null ? isGeneralAvailable.getAsBoolean() : false);

            // isGeneralAvailable and the "general" object are read independently. A true flag with
            // no "general" key still leaves the holding's general null.
            EspionageLastReportEntity.Holding.General general = null;
            JsonObject generalJson = holdingJson.get("general") != null ? holdingJson.get("general").getAsJsonObject() : null;
            if (generalJson != null) {
                general = new EspionageLastReportEntity.Holding.General();
                JsonPrimitive generalName = JsonUtils.getPrimitive(generalJson, "name");
                general.setName(generalName != null ? generalName.getAsString() : null);
                JsonPrimitive gender = JsonUtils.getPrimitive(generalJson, "gender");
                general.setGender(gender != null ? gender.getAsString() : null);
                JsonPrimitive generalType = JsonUtils.getPrimitive(generalJson, "type");
                general.setType(generalType != null ? generalType.getAsInt() : 0);
                JsonPrimitive stage = JsonUtils.getPrimitive(generalJson, "stage");
                general.setStage(stage != null ? stage.getAsInt() : 0);
                JsonPrimitive level = JsonUtils.getPrimitive(generalJson, "level");
                general.setLevel(level != null ? level.getAsInt() : 0);


                // JsonUtils.getArray runs TalentsItemDeserializer over the "talents" entries and
                // the result is cast to TalentsItem[]. The cast throws ClassCastException unless
                // the returned array has that component type, so the converter and the cast must
                // be changed together.
                EspionageLastReportEntity.Holding.General.TalentsItem[] talents = (EspionageLastReportEntity.Holding.General.TalentsItem[]) JsonUtils.getArray(generalJson, "talents",
                        new TalentsItemDeserializer());
                general.setTalents(talents);
                // Skills take the same route through SkillsItemDeserializer and the same cast rule
                // applies. Unlike talents, each skill also carries a level.
                EspionageLastReportEntity.Holding.General.SkillsItem[] skills = (EspionageLastReportEntity.Holding.General.SkillsItem[]) JsonUtils.getArray(generalJson, "skills",
                        new SkillsItemDeserializer());
                general.setSkills(skills);
            }
            holding.setGeneral(general);

            // Resources stay null when the key is missing, but the amounts inside a present object
            // default one by one. For example, {"wood":5} gives wood 5 and iron, stone and gold 0.
            EspionageLastReportEntity.Holding.Resources resources = null;
            JsonObject resourcesJson = holdingJson.get("resources") != null ? holdingJson.get("resources").getAsJsonObject() : null;
            if (resourcesJson != null) {
                resources = new EspionageLastReportEntity.Holding.Resources();
                JsonPrimitive wood = JsonUtils.getPrimitive(resourcesJson, "wood");
                resources.setWood(wood != null ? wood.getAsInt() : 0);
                JsonPrimitive iron = JsonUtils.getPrimitive(resourcesJson, "iron");
                resources.setIron(iron != null ? iron.getAsInt() : 0);
                JsonPrimitive stone = JsonUtils.getPrimitive(resourcesJson, "stone");
                resources.setStone(stone != null ? stone.getAsInt() : 0);
                JsonPrimitive gold = JsonUtils.getPrimitive(resourcesJson, "gold");
                resources.setGold(gold != null ? gold.getAsInt() : 0);
            }
            holding.setResources(resources);

            // The defensive facilities follow the same null-or-object pattern. Each of the three
            // levels reads 0 when its key is absent from a present object.
            EspionageLastReportEntity.Holding.DefensiveFacilities defensiveFacilities = null;
            JsonObject defensiveFacilitiesJson = holdingJson.get("defensiveFacilities") != null ?
                    holdingJson.get("defensiveFacilities").getAsJsonObject() : null;
            if (defensiveFacilitiesJson != null) {
                defensiveFacilities = new EspionageLastReportEntity.Holding.DefensiveFacilities();
                JsonPrimitive curtainWallLevel = JsonUtils.getPrimitive(defensiveFacilitiesJson, "curtainWallLevel");
                defensiveFacilities.setCurtainWallLevel(curtainWallLevel != null ? curtainWallLevel.getAsInt() : 0);
                JsonPrimitive moatLevel = JsonUtils.getPrimitive(defensiveFacilitiesJson, "moatLevel");
                defensiveFacilities.setMoatLevel(moatLevel != null ? moatLevel.getAsInt() : 0);
                JsonPrimitive towersLevel = JsonUtils.getPrimitive(defensiveFacilitiesJson, "towersLevel");
                defensiveFacilities.setTowersLevel(towersLevel != null ? towersLevel.getAsInt() : 0);
            }
            holding.setDefensiveFacilities(defensiveFacilities);

            // Each "garrison" entry is converted by GarrisonItemDeserializer into a unit type and
            // count, and the array is cast to GarrisonItem[].
            EspionageLastReportEntity.Holding.GarrisonItem[] garrison = (EspionageLastReportEntity.Holding.GarrisonItem[]) JsonUtils.getArray(holdingJson, "garrison", new GarrisonItemDeserializer());
            holding.setGarrison(garrison);

            // fieldArmy has the same item shape as the garrison but its own converter and item
            // type, so the two arrays cannot be swapped.
            EspionageLastReportEntity.Holding.FieldArmyItem[] fieldArmy = (EspionageLastReportEntity.Holding.FieldArmyItem[]) JsonUtils.getArray(holdingJson, "fieldArmy", new FieldArmyItemDeserializer());
            holding.setFieldArmy(fieldArmy);
        }
        // The holding is attached only after all its nested parts have been filled in.
        entity.setHolding(holding);
        return entity;
    }
}
