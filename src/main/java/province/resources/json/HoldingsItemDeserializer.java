/*
 * Converts one JSON element into a ResourcesAllProvincesEntity.HoldingsItem for JsonUtils. It
 * reads the holding's id, number, riot flag, type and free population, then an optional resources
 * object holding wood, iron and stone sub-objects, each with capacity, worker count and income
 * modifier. The three sub-objects are parsed by three blocks with the same layout into the
 * distinct classes Wood, Iron and Stone, so a field added to one block is not picked up by the
 * others.
 */
package province.resources.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;

/**
 * Package-private, so only code in province.resources.json can create it.
 */
class HoldingsItemDeserializer implements JsonUtils.ElementConverter {
    public HoldingsItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; getAsJsonObject throws IllegalStateException
        // otherwise.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ResourcesAllProvincesEntity.HoldingsItem holdingsItem = new ResourcesAllProvincesEntity.HoldingsItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        // i is the default for stone's incomeModifier only; wood and iron use their own locals.
        int i = 0;
        // Every absent int becomes 0 and an absent isInRiot becomes false; for example
        // {"id":7,"type":2} yields id 7, type 2, number 0, freePopulation 0, not in riot, and null
        // resources.
        int id = idPrimitive != null ? idPrimitive.getAsInt() : 0;
        holdingsItem.setId(id);
        JsonPrimitive numberPrimitive = JsonUtils.getPrimitive(jsonObject, "number");
        int number = numberPrimitive != null ? numberPrimitive.getAsInt() : 0;
        holdingsItem.setNumber(number);
        JsonPrimitive isInRiotPrimitive = JsonUtils.getPrimitive(jsonObject, "isInRiot");
        boolean inRiot = isInRiotPrimitive != null ? isInRiotPrimitive.getAsBoolean() : false;
        holdingsItem.setInRiot(inRiot);
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        int type = typePrimitive != null ? typePrimitive.getAsInt() : 0;
        holdingsItem.setType(type);
        JsonPrimitive freePopulationPrimitive = JsonUtils.getPrimitive(jsonObject, "freePopulation");
        int freePopulation = freePopulationPrimitive != null ? freePopulationPrimitive.getAsInt() : 0;
        holdingsItem.setFreePopulation(freePopulation);
        JsonElement resourcesElement = jsonObject.get("resources");
        // resources, and each of wood, iron and stone inside it, must be a JSON object when
        // present, or getAsJsonObject throws.
        JsonObject resourcesObject = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
        ResourcesAllProvincesEntity.HoldingsItem.Resources resources = null;
        if (resourcesObject != null) {
            resources = new ResourcesAllProvincesEntity.HoldingsItem.Resources();
            JsonElement woodElement = resourcesObject.get("wood");
            JsonObject woodObject = woodElement != null ? woodElement.getAsJsonObject() : null;
            // wood stays null when its key is absent, while resources itself is still created and
            // set.
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood wood = null;
            if (woodObject != null) {
                wood = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood();
                JsonPrimitive capacityPrimitive = JsonUtils.getPrimitive(woodObject, "capacity");
                int capacity = capacityPrimitive != null ? capacityPrimitive.getAsInt() : 0;
                wood.setCapacity(capacity);
                JsonPrimitive workerCountPrimitive = JsonUtils.getPrimitive(woodObject, "workerCount");
                int workerCount = workerCountPrimitive != null ? workerCountPrimitive.getAsInt() : 0;
                wood.setWorkerCount(workerCount);
                JsonPrimitive incomeModifierPrimitive = JsonUtils.getPrimitive(woodObject, "incomeModifier");
                int incomeModifier = incomeModifierPrimitive != null ? incomeModifierPrimitive.getAsInt() : 0;
                wood.setIncomeModifier(incomeModifier);
            }
            resources.setWood(wood);
            JsonElement ironElement = resourcesObject.get("iron");
            JsonObject ironObject = ironElement != null ? ironElement.getAsJsonObject() : null;
            // Same layout as wood: capacity, workerCount and incomeModifier, each defaulting to 0.
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron iron = null;
            if (ironObject != null) {
                iron = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron();
                JsonPrimitive capacityPrimitive = JsonUtils.getPrimitive(ironObject, "capacity");
                int capacity = capacityPrimitive != null ? capacityPrimitive.getAsInt() : 0;
                iron.setCapacity(capacity);
                JsonPrimitive workerCountPrimitive = JsonUtils.getPrimitive(ironObject, "workerCount");
                int workerCount = workerCountPrimitive != null ? workerCountPrimitive.getAsInt() : 0;
                iron.setWorkerCount(workerCount);
                JsonPrimitive incomeModifierPrimitive = JsonUtils.getPrimitive(ironObject, "incomeModifier");
                int incomeModifier = incomeModifierPrimitive != null ? incomeModifierPrimitive.getAsInt() : 0;
                iron.setIncomeModifier(incomeModifier);
            }
            resources.setIron(iron);
            JsonElement stoneElement = resourcesObject.get("stone");
            JsonObject stoneObject = stoneElement != null ? stoneElement.getAsJsonObject() : null;
            // Stone reads the same three fields; its incomeModifier reuses the outer i, which is
            // still 0 here because nothing earlier writes it.
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone stone = null;
            if (stoneObject != null) {
                stone = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone();
                JsonPrimitive capacityPrimitive = JsonUtils.getPrimitive(stoneObject, "capacity");
                int capacity = capacityPrimitive != null ? capacityPrimitive.getAsInt() : 0;
                stone.setCapacity(capacity);
                JsonPrimitive workerCountPrimitive = JsonUtils.getPrimitive(stoneObject, "workerCount");
                int workerCount = workerCountPrimitive != null ? workerCountPrimitive.getAsInt() : 0;
                stone.setWorkerCount(workerCount);
                JsonPrimitive incomeModifierPrimitive = JsonUtils.getPrimitive(stoneObject, "incomeModifier");
                if (incomeModifierPrimitive != null) {
                    i = incomeModifierPrimitive.getAsInt();
                }
                stone.setIncomeModifier(i);
            }
            resources.setStone(stone);
        }
        // resources is null when the key is absent, so consumers must check it before reading
        // wood, iron or stone.
        holdingsItem.setResources(resources);
        return holdingsItem;
    }
}
