/*
 * Maps one alliance member's economy JSON object onto a new AllianceMemberEconomyEntity. Top-level
 * scalars are read one at a time through JsonUtils.getPrimitive, falling back to 0 for numbers and
 * null for strings when no primitive comes back. The four nested keys currentResources,
 * incomePerHour, happiness and tax are each turned into their own nested type when present and
 * left null when the key is absent, so callers must null-check those sub-objects. Nothing is kept
 * between calls, because each call builds and returns a fresh entity.
 */
package alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;

public class AllianceMemberEconomyParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // These four hold the nested JSON objects; each is set in an if/else below and is null
        // only when its key is missing from the input.
        JsonObject resourcesObject;
        JsonObject incomeObject;
        JsonObject happinessObject;
        JsonObject taxObject;
        // The entity is created first and filled field by field, so any field the code below never
        // reaches keeps its default value.
        AllianceMemberEconomyEntity allianceMemberEconomyEntity = new AllianceMemberEconomyEntity();
        JsonPrimitive totalIncomePrimitive = JsonUtils.getPrimitive(jsonObject, "totalIncome");
        // Whenever getPrimitive returns null the field becomes 0, so a stored 0 does not show
        // whether the key was sent. Gson's getAsInt truncates a fractional number such as 12.7 to
        // 12 and throws NumberFormatException on non-numeric text.
        allianceMemberEconomyEntity.totalIncome = totalIncomePrimitive != null ? totalIncomePrimitive.getAsInt() : 0;
        JsonPrimitive populationLostFromFarmsPrimitive = JsonUtils.getPrimitive(jsonObject, "populationLostFromFarms");
        allianceMemberEconomyEntity.populationLostFromFarms = populationLostFromFarmsPrimitive != null ? populationLostFromFarmsPrimitive.getAsInt() : 0;
        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonObject, "userName");
        // userName stays null rather than empty when no primitive is found.
        allianceMemberEconomyEntity.userName = userNamePrimitive != null ? userNamePrimitive.getAsString() : null;
        // get returns Java null only when the key is absent; a present value must be a JSON
        // object, because Gson's getAsJsonObject throws IllegalStateException for arrays,
        // primitives and JSON null.
        JsonElement resourcesElement = jsonObject.get("currentResources");
        if (resourcesElement != null) {
            resourcesObject = resourcesElement.getAsJsonObject();
        } else {
            resourcesObject = null;
        }
        AllianceMemberEconomyEntity.CurrentResources currentResources;
        if (resourcesObject == null) {
            currentResources = null;
        } else {
            // An empty object still yields a CurrentResources with all four amounts at 0, unlike
            // an absent key, which leaves the field null.
            currentResources = new AllianceMemberEconomyEntity.CurrentResources();
            JsonPrimitive wood = JsonUtils.getPrimitive(resourcesObject, "wood");
            currentResources.wood = wood != null ? wood.getAsInt() : 0;
            JsonPrimitive iron = JsonUtils.getPrimitive(resourcesObject, "iron");
            currentResources.iron = iron != null ? iron.getAsInt() : 0;
            JsonPrimitive stone = JsonUtils.getPrimitive(resourcesObject, "stone");
            currentResources.stone = stone != null ? stone.getAsInt() : 0;
            JsonPrimitive gold = JsonUtils.getPrimitive(resourcesObject, "gold");
            currentResources.gold = gold != null ? gold.getAsInt() : 0;
        }
        allianceMemberEconomyEntity.currentResources = currentResources;
        // Same pattern and same four resource keys as currentResources, but written into the
        // separate IncomePerHour type.
        JsonElement incomeElement = jsonObject.get("incomePerHour");
        if (incomeElement != null) {
            incomeObject = incomeElement.getAsJsonObject();
        } else {
            incomeObject = null;
        }
        AllianceMemberEconomyEntity.IncomePerHour incomePerHour;
        if (incomeObject == null) {
            incomePerHour = null;
        } else {
            incomePerHour = new AllianceMemberEconomyEntity.IncomePerHour();
            JsonPrimitive wood = JsonUtils.getPrimitive(incomeObject, "wood");
            incomePerHour.wood = wood != null ? wood.getAsInt() : 0;
            JsonPrimitive iron = JsonUtils.getPrimitive(incomeObject, "iron");
            incomePerHour.iron = iron != null ? iron.getAsInt() : 0;
            JsonPrimitive stone = JsonUtils.getPrimitive(incomeObject, "stone");
            incomePerHour.stone = stone != null ? stone.getAsInt() : 0;
            JsonPrimitive gold = JsonUtils.getPrimitive(incomeObject, "gold");
            incomePerHour.gold = gold != null ? gold.getAsInt() : 0;
        }
        allianceMemberEconomyEntity.incomePerHour = incomePerHour;
        JsonPrimitive empireUpkeepPrimitive = JsonUtils.getPrimitive(jsonObject, "empireUpkeep");
        allianceMemberEconomyEntity.empireUpkeep = empireUpkeepPrimitive != null ? empireUpkeepPrimitive.getAsInt() : 0;
        JsonPrimitive freePopulationPrimitive = JsonUtils.getPrimitive(jsonObject, "freePopulation");
        allianceMemberEconomyEntity.freePopulation = freePopulationPrimitive != null ? freePopulationPrimitive.getAsInt() : 0;
        JsonPrimitive workersPrimitive = JsonUtils.getPrimitive(jsonObject, "workers");
        allianceMemberEconomyEntity.workers = workersPrimitive != null ? workersPrimitive.getAsInt() : 0;
        JsonPrimitive homelessPopulationPrimitive = JsonUtils.getPrimitive(jsonObject, "homelessPopulation");
        allianceMemberEconomyEntity.homelessPopulation = homelessPopulationPrimitive != null ? homelessPopulationPrimitive.getAsInt() : 0;
        JsonPrimitive populationPrimitive = JsonUtils.getPrimitive(jsonObject, "population");
        allianceMemberEconomyEntity.population = populationPrimitive != null ? populationPrimitive.getAsInt() : 0;
        JsonPrimitive populationLimitPrimitive = JsonUtils.getPrimitive(jsonObject, "populationLimit");
        allianceMemberEconomyEntity.populationLimit = populationLimitPrimitive != null ? populationLimitPrimitive.getAsInt() : 0;
        JsonPrimitive populationGrowthPrimitive = JsonUtils.getPrimitive(jsonObject, "populationGrowth");
        allianceMemberEconomyEntity.populationGrowth = populationGrowthPrimitive != null ? populationGrowthPrimitive.getAsInt() : 0;
        JsonElement happinessElement = jsonObject.get("happiness");
        if (happinessElement != null) {
            happinessObject = happinessElement.getAsJsonObject();
        } else {
            happinessObject = null;
        }
        AllianceMemberEconomyEntity.Happiness happiness;
        if (happinessObject == null) {
            happiness = null;
        } else {
            happiness = new AllianceMemberEconomyEntity.Happiness();
            // current goes through JsonUtils.getDouble instead of getPrimitive, so it can keep a
            // fractional value while maximum is read as an int.
            happiness.current = JsonUtils.getDouble(happinessObject, "current");
            JsonPrimitive maximum = JsonUtils.getPrimitive(happinessObject, "maximum");
            happiness.maximum = maximum != null ? maximum.getAsInt() : 0;
        }
        allianceMemberEconomyEntity.happiness = happiness;
        JsonElement taxElement = jsonObject.get("tax");
        if (taxElement != null) {
            taxObject = taxElement.getAsJsonObject();
        } else {
            taxObject = null;
        }
        // Tax starts as null and is built only when the tax key holds an object; inside it, name
        // can remain null while value falls back to 0.
        AllianceMemberEconomyEntity.Tax tax = null;
        if (taxObject != null) {
            tax = new AllianceMemberEconomyEntity.Tax();
            JsonPrimitive name = JsonUtils.getPrimitive(taxObject, "name");
            tax.name = name != null ? name.getAsString() : null;
            JsonPrimitive value = JsonUtils.getPrimitive(taxObject, "value");
            tax.value = value != null ? value.getAsInt() : 0;
        }
        allianceMemberEconomyEntity.tax = tax;
        JsonPrimitive collectabilityPrimitive = JsonUtils.getPrimitive(jsonObject, "collectability");
        allianceMemberEconomyEntity.collectability = collectabilityPrimitive != null ? collectabilityPrimitive.getAsInt() : 0;
        JsonPrimitive universityLevelPrimitive = JsonUtils.getPrimitive(jsonObject, "universityLevel");
        allianceMemberEconomyEntity.universityLevel = universityLevelPrimitive != null ? universityLevelPrimitive.getAsInt() : 0;
        JsonPrimitive architectureLevelPrimitive = JsonUtils.getPrimitive(jsonObject, "architectureLevel");
        allianceMemberEconomyEntity.architectureLevel = architectureLevelPrimitive != null ? architectureLevelPrimitive.getAsInt() : 0;
        // Nested parts absent from the JSON are still null in the returned entity.
        return allianceMemberEconomyEntity;
    }
}
