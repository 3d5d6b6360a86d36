/*
 * Maps the economy JSON for a single holding onto a PelveTorEconomyCurrentHoldingEntity, walking
 * nested objects from the top down. It reads efficiency, then resources (wood, iron, stone and
 * gold, with gold's own "additional" breakdown), then population and happinessInfo, and finally
 * flat strings, flags and two arrays. Each nested object becomes a fresh sub-entity only when its
 * key is present; otherwise the matching setter gets null. The two arrays are converted element by
 * element by TerrainModifiersItemDeserializer and HoldingSkillBonusesItemDeserializer through
 * JsonUtils.getArray.
 */
package throne.hall.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;

public class PelveTorEconomyCurrentHoldingDeserializer extends EntityParser {

    /**
     * Neither type nor ctx is read, so the result depends only on data.
     */
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext ctx) {
        PelveTorEconomyCurrentHoldingEntity entity = new PelveTorEconomyCurrentHoldingEntity();
        JsonPrimitive prim;
        prim = JsonUtils.getPrimitive(data, "efficiency");
        // When getPrimitive returns null, efficiency is 0; a fractional number such as 7.9 is cut
        // to 7 by getAsInt.
        entity.setEfficiency(prim != null ? prim.getAsInt() : 0);
        JsonElement element;
        // data.get gives null for an absent key, which leaves resources null. A present value that
        // is JSON null or not an object makes getAsJsonObject throw IllegalStateException, so the
        // whole parse fails instead of yielding null.
        element = data.get("resources");
        JsonObject parent = element != null ? element.getAsJsonObject() : null;
        PelveTorEconomyCurrentHoldingEntity.Resources resources;
        if (parent == null) {
            resources = null;
        } else {
            // Resources exists whenever the "resources" key does, even if it holds no resource
            // keys; in that case wood, iron, stone and gold are all null.
            resources = new PelveTorEconomyCurrentHoldingEntity.Resources();
            element = parent.get("wood");
            // parent2 is reused for each resource and later for gold's "additional" object, and
            // each block reassigns it before reading from it.
            JsonObject parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyCurrentHoldingEntity.Resources.Wood wood;
            if (parent2 == null) {
                wood = null;
            } else {
                wood = new PelveTorEconomyCurrentHoldingEntity.Resources.Wood();
                // Wood, iron and stone read the same five keys. Gold has its own set below,
                // without pelnoVia, totalIncome or productionBonus.
                wood.setAvailable(JsonUtils.getInt(parent2, "available"));
                // Resource amounts go through JsonUtils.getInt rather than getPrimitive, so their
                // value for a missing key is whatever getInt returns, not the explicit 0 used
                // elsewhere.
                wood.setCapacity(JsonUtils.getInt(parent2, "capacity"));
                wood.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                wood.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                wood.setProductionBonus(JsonUtils.getInt(parent2, "productionBonus"));
            }
            resources.setWood(wood);
            element = parent.get("iron");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyCurrentHoldingEntity.Resources.Iron iron;
            if (parent2 == null) {
                iron = null;
            } else {
                iron = new PelveTorEconomyCurrentHoldingEntity.Resources.Iron();
                iron.setAvailable(JsonUtils.getInt(parent2, "available"));
                iron.setCapacity(JsonUtils.getInt(parent2, "capacity"));
                iron.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                iron.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                iron.setProductionBonus(JsonUtils.getInt(parent2, "productionBonus"));
            }
            resources.setIron(iron);
            element = parent.get("stone");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyCurrentHoldingEntity.Resources.Stone stone;
            if (parent2 == null) {
                stone = null;
            } else {
                stone = new PelveTorEconomyCurrentHoldingEntity.Resources.Stone();
                stone.setAvailable(JsonUtils.getInt(parent2, "available"));
                stone.setCapacity(JsonUtils.getInt(parent2, "capacity"));
                stone.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                stone.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                stone.setProductionBonus(JsonUtils.getInt(parent2, "productionBonus"));
            }
            resources.setStone(stone);
            element = parent.get("gold");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyCurrentHoldingEntity.Resources.Gold gold;
            if (parent2 == null) {
                gold = null;
            } else {
                gold = new PelveTorEconomyCurrentHoldingEntity.Resources.Gold();
                // Gold shares only available and capacity with the other resources and adds
                // taxIncome.
                gold.setAvailable(JsonUtils.getInt(parent2, "available"));
                gold.setCapacity(JsonUtils.getInt(parent2, "capacity"));
                gold.setTaxIncome(JsonUtils.getInt(parent2, "taxIncome"));
                // parent2 is switched to the nested "additional" object only after every gold
                // field has been read from it. Moving those reads below this line would look them
                // up in the wrong object.
                element = parent2.get("additional");
                parent2 = element != null ? element.getAsJsonObject() : null;
                PelveTorEconomyCurrentHoldingEntity.Resources.Gold.Additional additional;
                if (parent2 == null) {
                    additional = null;
                } else {
                    additional = new PelveTorEconomyCurrentHoldingEntity.Resources.Gold.Additional();
                    // Every "additional" field defaults to 0 when getPrimitive returns null, so a
                    // missing skill reads the same as a zero skill.
                    prim = JsonUtils.getPrimitive(parent2, "taxCollectorSkill");
                    additional.setTaxCollectorSkill(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "tradePotential");
                    additional.setTradePotential(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "specialResourceForTrade");
                    additional.setSpecialResourceForTrade(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "masterOfTradeSkill");
                    additional.setMasterOfTradeSkill(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "pelnoVia");
                    additional.setPelnoVia(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "militaryEconomistSkill");
                    additional.setMilitaryEconomistSkill(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "armyUpkeep");
                    additional.setArmyUpkeep(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "armyOnMissionUpkeep");
                    additional.setArmyOnMissionUpkeep(prim != null ? prim.getAsInt() : 0);
                }
                // Without an "additional" key, gold still exists but its additional is null.
                gold.setAdditional(additional);
            }
            resources.setGold(gold);
        }
        entity.setResources(resources);
        element = data.get("population");
        // parent is reused for population, since the resources block is finished with it.
        parent = element != null ? element.getAsJsonObject() : null;
        PelveTorEconomyCurrentHoldingEntity.Population population;
        if (parent == null) {
            population = null;
        } else {
            // The five population counts each default to 0 independently, so an empty population
            // object gives a Population with every count at 0.
            population = new PelveTorEconomyCurrentHoldingEntity.Population();
            prim = JsonUtils.getPrimitive(parent, "count");
            population.setCount(prim != null ? prim.getAsInt() : 0);
            prim = JsonUtils.getPrimitive(parent, "growth");
            population.setGrowth(prim != null ? prim.getAsInt() : 0);
            prim = JsonUtils.getPrimitive(parent, "limit");
            population.setLimit(prim != null ? prim.getAsInt() : 0);
            prim = JsonUtils.getPrimitive(parent, "homeless");
            population.setHomeless(prim != null ? prim.getAsInt() : 0);
            prim = JsonUtils.getPrimitive(parent, "lostFromFarms");
            population.setLostFromFarms(prim != null ? prim.getAsInt() : 0);
        }
        entity.setPopulation(population);
        element = data.get("happinessInfo");
        parent = element != null ? element.getAsJsonObject() : null;
        PelveTorEconomyCurrentHoldingEntity.HappinessInfo info;
        if (parent == null) {
            info = null;
        } else {
            info = new PelveTorEconomyCurrentHoldingEntity.HappinessInfo();
            // current is read through getDouble and keeps a fraction such as 72.5, while max goes
            // through getAsInt and would turn 72.5 into 72.
            info.setCurrent(JsonUtils.getDouble(parent, "current"));
            prim = JsonUtils.getPrimitive(parent, "max");
            info.setMax(prim != null ? prim.getAsInt() : 0);
        }
        entity.setHappinessInfo(info);
        prim = JsonUtils.getPrimitive(data, "terrainType");
        // terrainType and both special-resource fields stay null when absent, and numbers are kept
        // as their text.
        entity.setTerrainType(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "specialResBonus");
        entity.setSpecialResBonus(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "specialResName");
        entity.setSpecialResName(prim != null ? prim.getAsString() : null);
        PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem[] collection;
        // The cast succeeds only if getArray returns an array whose runtime type is
        // TerrainModifiersItem[]; any other array type throws ClassCastException here.
        collection = (PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem[]) JsonUtils.getArray(data, "terrainModifiers", new TerrainModifiersItemDeserializer());
        entity.setTerrainModifiers(collection);
        PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem[] collection2;
        // The same cast rule applies here with HoldingSkillBonusesItem[]. Both converters hold no
        // fields, so a new instance per call carries no state between parses.
        collection2 = (PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem[]) JsonUtils.getArray(data, "holdingSkillBonuses", new HoldingSkillBonusesItemDeserializer());
        entity.setHoldingSkillBonuses(collection2);
        prim = JsonUtils.getPrimitive(data, "inColony");
        entity.setInColony(prim != null ? prim.getAsBoolean() : false);
        prim = JsonUtils.getPrimitive(data, "indestructibleColonyIn");
        // This is an int count, while the isIndestructibleColony flag below is a separate boolean.
        entity.setIndestructibleColonyIn(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(data, "hasBoxedBonus");
        entity.setHasBoxedBonus(prim != null ? prim.getAsBoolean() : false);
        prim = JsonUtils.getPrimitive(data, "boxedBonusValue");
        // boxedBonusValue is read as text, so a JSON number 10 is stored as "10".
        entity.setBoxedBonusValue(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(data, "isIndestructibleColony");
        // The key isIndestructibleColony maps to setIndestructibleColony without the "is" prefix,
        // just as isPositive maps to setPositive in the terrain converter.
        entity.setIndestructibleColony(prim != null ? prim.getAsBoolean() : false);
        return entity;
    }
}
