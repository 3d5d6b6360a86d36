/*
 * Maps empire-wide economy JSON onto a PelveTorEconomyWholeEmpireEntity. It follows the same walk
 * as the single-holding parser: efficiency, then resources (wood, iron, stone, gold and gold's
 * "additional"), then population and happinessInfo. A nested object missing from the input leaves
 * its setter with null, and primitives read via getPrimitive default to 0 when it returns null. It
 * reads no terrain, colony, bonus or array fields.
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
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;

public class PelveTorEconomyWholeEmpireDeserializer extends EntityParser {

    /**
     * Neither type nor ctx is used, so the result depends only on data.
     */
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext ctx) {
        PelveTorEconomyWholeEmpireEntity entity = new PelveTorEconomyWholeEmpireEntity();
        JsonPrimitive prim;
        prim = JsonUtils.getPrimitive(data, "efficiency");
        // Efficiency defaults to 0 when getPrimitive returns null; a fraction such as 7.9 becomes
        // 7 through getAsInt.
        entity.setEfficiency(prim != null ? prim.getAsInt() : 0);
        JsonElement element;
        element = data.get("resources");
        // A present "resources" value that is JSON null or not an object makes getAsJsonObject
        // throw IllegalStateException; only an absent key yields a null resources.
        JsonObject parent = element != null ? element.getAsJsonObject() : null;
        PelveTorEconomyWholeEmpireEntity.Resources resources;
        if (parent == null) {
            resources = null;
        } else {
            resources = new PelveTorEconomyWholeEmpireEntity.Resources();
            element = parent.get("wood");
            // parent2 serves each resource in turn and later gold's nested object, and each block
            // reassigns it before use.
            JsonObject parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyWholeEmpireEntity.Resources.Wood wood;
            if (parent2 == null) {
                wood = null;
            } else {
                // Empire totals for wood, iron and stone read four keys. They have no capacity or
                // productionBonus, unlike the holding parser, but they add specialResourceBonus.
                wood = new PelveTorEconomyWholeEmpireEntity.Resources.Wood();
                // These amounts use JsonUtils.getInt, so a missing key yields whatever getInt
                // returns rather than the explicit 0 of the getPrimitive reads.
                wood.setAvailable(JsonUtils.getInt(parent2, "available"));
                wood.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                wood.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                wood.setSpecialResourceBonus(JsonUtils.getInt(parent2, "specialResourceBonus"));
            }
            resources.setWood(wood);
            element = parent.get("iron");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyWholeEmpireEntity.Resources.Iron iron;
            if (parent2 == null) {
                iron = null;
            } else {
                // Iron reads the same four keys as wood.
                iron = new PelveTorEconomyWholeEmpireEntity.Resources.Iron();
                iron.setAvailable(JsonUtils.getInt(parent2, "available"));
                iron.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                iron.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                iron.setSpecialResourceBonus(JsonUtils.getInt(parent2, "specialResourceBonus"));
            }
            resources.setIron(iron);
            element = parent.get("stone");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyWholeEmpireEntity.Resources.Stone stone;
            if (parent2 == null) {
                stone = null;
            } else {
                // Stone reads the same four keys as wood.
                stone = new PelveTorEconomyWholeEmpireEntity.Resources.Stone();
                stone.setAvailable(JsonUtils.getInt(parent2, "available"));
                stone.setPelnoVia(JsonUtils.getInt(parent2, "pelnoVia"));
                stone.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                stone.setSpecialResourceBonus(JsonUtils.getInt(parent2, "specialResourceBonus"));
            }
            resources.setStone(stone);
            element = parent.get("gold");
            parent2 = element != null ? element.getAsJsonObject() : null;
            PelveTorEconomyWholeEmpireEntity.Resources.Gold gold;
            if (parent2 == null) {
                gold = null;
            } else {
                // Empire gold also reads totalIncome, which the holding parser's gold does not.
                gold = new PelveTorEconomyWholeEmpireEntity.Resources.Gold();
                gold.setAvailable(JsonUtils.getInt(parent2, "available"));
                gold.setCapacity(JsonUtils.getInt(parent2, "capacity"));
                gold.setTaxIncome(JsonUtils.getInt(parent2, "taxIncome"));
                gold.setTotalIncome(JsonUtils.getInt(parent2, "totalIncome"));
                // parent2 switches to "additional" only after all gold fields are read, so those
                // reads must stay above this line.
                element = parent2.get("additional");
                parent2 = element != null ? element.getAsJsonObject() : null;
                PelveTorEconomyWholeEmpireEntity.Resources.Gold.Additional additional;
                if (parent2 == null) {
                    additional = null;
                } else {
                    // The breakdown adds specialResourceGold, tradeIncome and loanPayment, drops
                    // the holding version's tax-collector, trade-potential and master-of-trade
                    // skills, and keeps specialResourceForTrade, pelnoVia, militaryEconomistSkill
                    // and both upkeep keys. Each field defaults to 0.
                    additional = new PelveTorEconomyWholeEmpireEntity.Resources.Gold.Additional();
                    prim = JsonUtils.getPrimitive(parent2, "specialResourceGold");
                    additional.setSpecialResourceGold(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "specialResourceForTrade");
                    additional.setSpecialResourceForTrade(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "tradeIncome");
                    additional.setTradeIncome(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "pelnoVia");
                    additional.setPelnoVia(prim != null ? prim.getAsInt() : 0);
                    prim = JsonUtils.getPrimitive(parent2, "loanPayment");
                    additional.setLoanPayment(prim != null ? prim.getAsInt() : 0);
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
        // parent is reused for population now that resources are done.
        parent = element != null ? element.getAsJsonObject() : null;
        PelveTorEconomyWholeEmpireEntity.Population population;
        if (parent == null) {
            population = null;
        } else {
            // Population reads the same five keys as the holding version, each defaulting to 0 on
            // its own.
            population = new PelveTorEconomyWholeEmpireEntity.Population();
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
        PelveTorEconomyWholeEmpireEntity.HappinessInfo info;
        if (parent == null) {
            info = null;
        } else {
            info = new PelveTorEconomyWholeEmpireEntity.HappinessInfo();
            // current keeps a fraction such as 72.5 through getDouble, while max would become 72
            // through getAsInt.
            info.setCurrent(JsonUtils.getDouble(parent, "current"));
            prim = JsonUtils.getPrimitive(parent, "max");
            info.setMax(prim != null ? prim.getAsInt() : 0);
        }
        entity.setHappinessInfo(info);
        // Nothing is read after happinessInfo, so any extra keys in data are ignored.
        return entity;
    }
}
