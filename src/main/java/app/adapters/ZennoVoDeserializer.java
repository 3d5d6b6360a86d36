/*
 * Turns a spy report JSON object into a ZennoVoEntity: top-level primitives first, then nested
 * objects through helper methods. createEntity, the override of EntityParser's hook, hands the
 * holding block to parseHoldingReportItem. That method builds the general, resources, defensive
 * facilities and the two army arrays, the armies through parseArmyItem. Arrays are converted
 * element by element with an ElementConverter. SkillItemParser and TalentItemParser both lead to
 * parseSkillsAndTalentsItem, while the optional alliance sub-report uses separate adapters that
 * are given the Gson context.
 */
package app.adapters;

import app.json.EntityParser;
import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import textholder.TextHolder;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.DefensiveFacilities;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.General;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.HoldingReportItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.NpcGrowthData;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity.SkillsAndTalentsItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;

import static app.json.JsonUtils.getArray;
import static app.json.JsonUtils.getDouble;
import static app.json.JsonUtils.getInt;
import static app.json.JsonUtils.getLong;
import static app.json.JsonUtils.getPrimitive;

/**
 * Builds a ZennoVoEntity from the spy report JSON. Absent int fields become 0, absent booleans
 * false and absent strings null. Absent nested objects leave the matching field null.
 */
public class ZennoVoDeserializer extends EntityParser {
    /**
     * Each field is read with getPrimitive plus a null check, so any key may be missing. A present
     * value of the wrong kind is not defaulted: "level": "abc" makes getAsInt throw
     * NumberFormatException and aborts the whole report.
     */
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        ZennoVoEntity entity = new ZennoVoEntity();
        JsonPrimitive primitive = getPrimitive(json, "level");
        entity.setLevel(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "isEspionageSuccessfull");
        // Booleans use Gson's getAsBoolean, which parses the text of a non-boolean primitive: the
        // string "true" reads as true, but the number 1 reads as false.
        entity.setEspionageSuccessfull(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(json, "isExclusive");
        entity.setExclusive(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(json, "missionId");
        entity.setMissionId(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "userId");
        entity.setUserId(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "userName");
        // getAsString also accepts numbers, so "userName": 5 is stored as the string "5".
        entity.setUserName(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "allianceName");
        entity.setAllianceName(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "allianceId");
        entity.setAllianceId(primitive != null ? primitive.getAsInt() : 0);
        // Fall back to the misspelled key
        HoldingReportItem holding = parseHoldingReportItem(json, "holding");
        // If "holding" yields an item, "holidng" is never read. If both keys are missing, the
        // entity's holding is null.
        entity.setHolding(holding == null ? parseHoldingReportItem(json, "holidng") : holding);
        primitive = getPrimitive(json, "hasLorleZo");
        entity.setHasLorleZo(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(json, "canShowMissions");
        entity.setCanShowMissions(primitive != null && primitive.getAsBoolean());
        // The alliance sub-report is optional as a whole, and each of its five parts is checked on
        // its own, so any subset may appear. A part that is missing leaves its setter uncalled.
        if (json.has("additionalReportFromAllianceSub")) {
            // getAsJsonObject throws IllegalStateException when the value is not an object,
            // including a JSON null.
            JsonObject sub = json.get("additionalReportFromAllianceSub").getAsJsonObject();

            if (sub.has("special")) {
                // The cast succeeds only if convertArray returns an array whose runtime type is
                // BonusEspionagePack[] or an array of a subtype; otherwise it throws
                // ClassCastException.
                entity.setMoraleSpecResWonders((BonusEspionagePack[]) JsonUtils.convertArray(sub.get("special").getAsJsonArray(), new BonusEspionagePackAdapter(context)));
            }
            if (sub.has("items")) {
                // getAsJsonArray throws if "items" is present but not an array.
                entity.setMilitaryItems((ImperialItem[]) JsonUtils.convertArray(sub.get("items").getAsJsonArray(), new ImperialItemAdapter(context)));
            }
            if (sub.has("researches")) {
                // Research entries give the same BonusEspionagePack array type as "special", but
                // through a different converter, BonusEspionagePackReader.
                entity.setMilitaryResearchAndPremium((BonusEspionagePack[]) JsonUtils.convertArray(sub.get("researches").getAsJsonArray(), new BonusEspionagePackReader(context)));
            }
            if (sub.has("lorleZo")) {
                // This is the only converter here given both this deserializer and the context.
                // Its result is typed by the IBonusEspionage interface, not a concrete class.
                entity.setLorleZoSanctuaryBonus((IBonusEspionage[]) JsonUtils.convertArray(sub.getAsJsonObject().get("lorleZo").getAsJsonArray(), new BonusEspionageDeserializer(this, context)));
            }
            if (sub.has("formation")) {
                // Only the formation's name reaches the entity, wrapped in a new TextHolder. A
                // missing name still sets the holder, with its text null.
                TextHolder textHolder = new TextHolder();
                JsonObject formationJson = sub.getAsJsonObject("formation");
                getInt(formationJson, "id");
                primitive = getPrimitive(formationJson, "name");
                textHolder.text = primitive != null ? primitive.getAsString() : null;
                entity.setFormation(textHolder);
            }
        }
        primitive = getPrimitive(json, "zennoVoId");
        entity.setZennoVoId(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "type");
        // The report's "type" key is stored as the barbarian type.
        entity.setBarbarianType(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "reportDate");
        entity.setReportDate(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "canSimulate");
        entity.setCanSimulate(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(json, "isLastReport");
        entity.setLastReport(primitive != null && primitive.getAsBoolean());
        // Points are read with JsonUtils.getLong instead of the null-checked getPrimitive pattern
        // used for the ints.
        entity.setUserPoints(getLong(json, "userPoints"));
        entity.setAlliancePoints(getLong(json, "alliancePoints"));
        primitive = getPrimitive(json, "espionageLevel");
        entity.setEspionageLevel(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "espionageLevelOwn");
        entity.setEspionageLevelOwn(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(primitive != null ? primitive.getAsInt() : 0);
        JsonObject npcGrowthData = null;
        JsonElement jsonElement = json.get("growthData");
        // json.get gives Java null only for a missing key. A "growthData": null value arrives as
        // JsonNull, and getAsJsonObject on it throws.
        if (jsonElement != null) {
            npcGrowthData = jsonElement.getAsJsonObject();
        }
        NpcGrowthData growth = null;
        if (npcGrowthData != null) {
            growth = new NpcGrowthData();
            // currentLevel is read but not stored
            primitive = getPrimitive(npcGrowthData, "currentLevel");
            if (primitive != null) {
                primitive.getAsInt();
            }
            // Growth keys are stored under other names: nextLevel becomes growthRate, neededHits
            // becomes growthLimit and hits becomes growthStep. For example
            // {"nextLevel":5,"neededHits":3,"hits":1} gives rate 5, limit 3 and step 1.
            primitive = getPrimitive(npcGrowthData, "nextLevel");
            growth.growthRate = primitive != null ? primitive.getAsInt() : 0;
            primitive = getPrimitive(npcGrowthData, "neededHits");
            growth.growthLimit = primitive != null ? primitive.getAsInt() : 0;
            primitive = getPrimitive(npcGrowthData, "hits");
            growth.growthStep = primitive != null ? primitive.getAsInt() : 0;
        }
        // Without a growthData object the entity gets null, not an NpcGrowthData filled with
        // zeros.
        entity.setNpcGrowthData(growth);
        return entity;
    }

    /**
     * Returns null only when key is missing, which is what lets createEntity try a second key. The
     * general, resources and defensive facilities blocks each repeat the same get, object and
     * null-check steps for their own key.
     */
    public final HoldingReportItem parseHoldingReportItem(JsonObject json, String key) {
        JsonObject holdingJson = null;
        // A key holding JSON null yields JsonNull rather than null. getAsJsonObject then throws
        // IllegalStateException, so neither the null return nor the caller's fallback key is
        // reached.
        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            holdingJson = jsonElement.getAsJsonObject();
        }
        if (holdingJson == null) return null;
        HoldingReportItem item = new HoldingReportItem();
        JsonPrimitive primitive = getPrimitive(holdingJson, "id");
        item.setId(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "terrainType");
        item.setTerrainType(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "population");
        item.setPopulation(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "name");
        item.setName(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(holdingJson, "isCapital");
        item.setCapital(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(holdingJson, "isPillaged");
        item.setPillaged(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(holdingJson, "isCastleDestroyed");
        item.setCastleDestroyed(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(holdingJson, "isBoxed");
        item.setBoxed(primitive != null && primitive.getAsBoolean());
        primitive = getPrimitive(holdingJson, "fortessLevel");
        item.setFortessLevel(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "isGeneralAvailable");
        item.setGeneralAvailable(primitive != null && primitive.getAsBoolean());
        JsonObject generalJson = null;
        jsonElement = holdingJson.get("general");
        if (jsonElement != null) {
            generalJson = jsonElement.getAsJsonObject();
        }
        General general = null;
        if (generalJson != null) {
            general = new General();
            primitive = getPrimitive(generalJson, "name");
            general.setName(primitive != null ? primitive.getAsString() : null);
            primitive = getPrimitive(generalJson, "img");
            general.setImgPath(primitive != null ? primitive.getAsString() : null);
            primitive = getPrimitive(generalJson, "isBaby");
            general.setBaby(primitive != null && primitive.getAsBoolean());
            primitive = getPrimitive(generalJson, "level");
            general.setLevel(primitive != null ? primitive.getAsInt() : 0);
            // Talents and skills use different converter classes, but both build
            // SkillsAndTalentsItem through parseSkillsAndTalentsItem, so the two arrays hold the
            // same element type.
            general.setTalents((SkillsAndTalentsItem[]) getArray(generalJson, "talents", new TalentItemParser(this)));
            general.setSkills((SkillsAndTalentsItem[]) getArray(generalJson, "skills", new SkillItemParser(this)));
            primitive = getPrimitive(generalJson, "isExiled");
            general.setExiled(primitive != null && primitive.getAsBoolean());
            primitive = getPrimitive(generalJson, "rarity");
            general.setRarity(primitive != null ? primitive.getAsString() : null);
        }
        item.setGeneral(general);
        JsonObject resourcesJson = null;
        jsonElement = holdingJson.get("resources");
        if (jsonElement != null) {
            resourcesJson = jsonElement.getAsJsonObject();
        }
        Resources resources = null;
        if (resourcesJson != null) {
            resources = new Resources();
            // The four resource amounts use getLong. Only population is read as an int through
            // getPrimitive.
            resources.setWood(getLong(resourcesJson, "wood"));
            resources.setIron(getLong(resourcesJson, "iron"));
            resources.setStone(getLong(resourcesJson, "stone"));
            resources.setGold(getLong(resourcesJson, "gold"));
            primitive = getPrimitive(resourcesJson, "population");
            resources.setPopulation(primitive != null ? primitive.getAsInt() : 0);
        }
        item.setResources(resources);
        JsonObject defensiveFacilitiesJson = null;
        jsonElement = holdingJson.get("defensiveFacilities");
        if (jsonElement != null) {
            defensiveFacilitiesJson = jsonElement.getAsJsonObject();
        }
        DefensiveFacilities defensiveFacility = null;
        if (defensiveFacilitiesJson != null) {
            defensiveFacility = new DefensiveFacilities();
            primitive = getPrimitive(defensiveFacilitiesJson, "rampartLevel");
            defensiveFacility.setRampartLevel(primitive != null ? primitive.getAsInt() : 0);
            primitive = getPrimitive(defensiveFacilitiesJson, "militaryCampLevel");
            defensiveFacility.setMilitaryCampLevel(primitive != null ? primitive.getAsInt() : 0);
            primitive = getPrimitive(defensiveFacilitiesJson, "fieldFortificationLevel");
            defensiveFacility.setFieldFortificationLevel(primitive != null ? primitive.getAsInt() : 0);
            primitive = getPrimitive(defensiveFacilitiesJson, "curtainWallLevel");
            defensiveFacility.setCurtainWallLevel(primitive != null ? primitive.getAsInt() : 0);
            primitive = getPrimitive(defensiveFacilitiesJson, "moatLevel");
            defensiveFacility.setMoatLevel(primitive != null ? primitive.getAsInt() : 0);
            primitive = getPrimitive(defensiveFacilitiesJson, "towersLevel");
            defensiveFacility.setTowersLevel(primitive != null ? primitive.getAsInt() : 0);
        }
        item.setDefensiveFacilities(defensiveFacility);
        primitive = getPrimitive(holdingJson, "holdingType");
        item.setHoldingType(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "holdingNumber");
        item.setHoldingNumber(primitive != null ? primitive.getAsInt() : 0);
        // ZennoVoDeserializer.this passes the enclosing instance to the static parseArmyItem. An
        // element that is not an object makes getAsJsonObject throw and fails the whole holding.
        item.setGarrison((ArmyItem[]) getArray(holdingJson, "garrison", new ElementConverter() {
            @Override
            public final Serializable convert(JsonElement element) {
                JsonObject armyJson = element.getAsJsonObject();
                return parseArmyItem(ZennoVoDeserializer.this, armyJson);
            }
        }));
        // Same conversion as the garrison, applied to the "fieldArmy" array.
        item.setFieldArmy((ArmyItem[]) getArray(holdingJson, "fieldArmy", new ElementConverter() {
            @Override
            public final Serializable convert(JsonElement element) {
                JsonObject armyJson = element.getAsJsonObject();
                return parseArmyItem(ZennoVoDeserializer.this, armyJson);
            }
        }));
        primitive = getPrimitive(holdingJson, "distance");
        item.setDistance(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(holdingJson, "chestCategoryId");
        item.setChestCategoryId(primitive != null ? primitive.getAsInt() : 0);
        return item;
    }

    /**
     * Attack, hit points, carrying capacity and count are ints; speed, pillage strength and upkeep
     * are doubles from getDouble; type, name and description are strings. Unlike holdingType, the
     * unit type stays a string. For example {"count":12,"type":"archer"} gives count 12, type
     * "archer", attack 0 and name null.
     */
    public static ArmyItem parseArmyItem(ZennoVoDeserializer deserializer, JsonObject json) {
        JsonPrimitive primitive;
        ArmyItem armyItem = new ArmyItem();
        primitive = getPrimitive(json, "attack");
        armyItem.setAttack(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "hitPoints");
        armyItem.setHitPoints(primitive != null ? primitive.getAsInt() : 0);
        armyItem.setSpeed(getDouble(json, "speed"));
        primitive = getPrimitive(json, "carryingCapacity");
        armyItem.setCarryingCapacity(primitive != null ? primitive.getAsInt() : 0);
        armyItem.setPillageStrength(getDouble(json, "pillageStrength"));
        armyItem.setUpkeep(getDouble(json, "upkeep"));
        primitive = getPrimitive(json, "type");
        armyItem.setType(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "count");
        armyItem.setCount(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "name");
        armyItem.setName(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "description");
        armyItem.setDescription(primitive != null ? primitive.getAsString() : null);
        return armyItem;
    }

    /**
     * Shared by SkillItemParser and TalentItemParser, so skills and talents produce identical item
     * objects. For example {"id":7,"level":2} gives id 7, level 2, and a null name and
     * description.
     */
    public static SkillsAndTalentsItem parseSkillsAndTalentsItem(ZennoVoDeserializer deserializer, JsonObject json) {
        JsonPrimitive primitive;
        SkillsAndTalentsItem skillsAndTalentsItem = new SkillsAndTalentsItem();
        primitive = getPrimitive(json, "id");
        skillsAndTalentsItem.setId(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "level");
        skillsAndTalentsItem.setLevel(primitive != null ? primitive.getAsInt() : 0);
        primitive = getPrimitive(json, "name");
        skillsAndTalentsItem.setName(primitive != null ? primitive.getAsString() : null);
        primitive = getPrimitive(json, "description");
        skillsAndTalentsItem.setDescription(primitive != null ? primitive.getAsString() : null);
        return skillsAndTalentsItem;
    }

}
