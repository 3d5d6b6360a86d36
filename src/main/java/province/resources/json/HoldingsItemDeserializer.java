/*
 * Converts one element of a holdings array into a ResourcesAllProvincesEntity.HoldingsItem, and is
 * the converter AllProvincesResourcesDeserializer hands to JsonUtils.getArray. Five scalar keys
 * are read with 0 or false defaults, then an optional resources object whose wood, iron and stone
 * children each carry capacity, workerCount and incomeModifier. An absent resources object or
 * child leaves that slot null. Unlike the current-province parser, these children have no level or
 * income fields.
 */
package province.resources.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;

/**
 * Package-private, so only classes in province.resources.json can create it.
 */
class HoldingsItemDeserializer implements JsonUtils.ElementConverter {
    public HoldingsItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Each array element must be a JSON object; a number, string or null entry makes
        // getAsJsonObject throw IllegalStateException for that element.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ResourcesAllProvincesEntity.HoldingsItem holdingsItem = new ResourcesAllProvincesEntity.HoldingsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
        // i stays 0 and is used only as the default for stone's incomeModifier; wood and iron use
        // their own locals.
        int i = 0;
        // Missing ids become 0, so an item without an id cannot be told apart from one with id 0
        // by this field alone.
        int id = primitive != null ? primitive.getAsInt() : 0;
        holdingsItem.setId(id);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "number");
        int number = primitive2 != null ? primitive2.getAsInt() : 0;
        holdingsItem.setNumber(number);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "isInRiot");
        // A missing isInRiot key marks the holding as not in riot.
        boolean inRiot = primitive3 != null ? primitive3.getAsBoolean() : false;
        holdingsItem.setInRiot(inRiot);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "type");
        int type = primitive4 != null ? primitive4.getAsInt() : 0;
        holdingsItem.setType(type);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "freePopulation");
        int freePopulation = primitive5 != null ? primitive5.getAsInt() : 0;
        holdingsItem.setFreePopulation(freePopulation);
        JsonElement jsonElement2 = jsonObject.get("resources");
        // An explicit "resources": null is a JsonNull, not Java null, so getAsJsonObject throws
        // IllegalStateException rather than leaving resources null.
        JsonObject jsonObject2 = jsonElement2 != null ? jsonElement2.getAsJsonObject() : null;
        ResourcesAllProvincesEntity.HoldingsItem.Resources resources = null;
        if (jsonObject2 != null) {
            resources = new ResourcesAllProvincesEntity.HoldingsItem.Resources();
            JsonElement jsonElement3 = jsonObject2.get("wood");
            JsonObject jsonObject3 = jsonElement3 != null ? jsonElement3.getAsJsonObject() : null;
            // Wood stays null when the wood key is absent; iron and stone below follow the same
            // rule with their own keys.
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood wood = null;
            if (jsonObject3 != null) {
                wood = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood();
                JsonPrimitive primitive6 = JsonUtils.getPrimitive(jsonObject3, "capacity");
                // For example {"capacity": 500, "workerCount": 3} gives capacity 500, workerCount
                // 3 and incomeModifier 0.
                int capacity = primitive6 != null ? primitive6.getAsInt() : 0;
                wood.setCapacity(capacity);
                JsonPrimitive primitive7 = JsonUtils.getPrimitive(jsonObject3, "workerCount");
                int workerCount = primitive7 != null ? primitive7.getAsInt() : 0;
                wood.setWorkerCount(workerCount);
                JsonPrimitive primitive8 = JsonUtils.getPrimitive(jsonObject3, "incomeModifier");
                int incomeModifier = primitive8 != null ? primitive8.getAsInt() : 0;
                wood.setIncomeModifier(incomeModifier);
            }
            resources.setWood(wood);
            JsonElement jsonElement4 = jsonObject2.get("iron");
            JsonObject jsonObject4 = jsonElement4 != null ? jsonElement4.getAsJsonObject() : null;
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron iron = null;
            if (jsonObject4 != null) {
                iron = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron();
                JsonPrimitive primitive9 = JsonUtils.getPrimitive(jsonObject4, "capacity");
                int capacity = primitive9 != null ? primitive9.getAsInt() : 0;
                iron.setCapacity(capacity);
                JsonPrimitive primitive10 = JsonUtils.getPrimitive(jsonObject4, "workerCount");
                int workerCount = primitive10 != null ? primitive10.getAsInt() : 0;
                iron.setWorkerCount(workerCount);
                JsonPrimitive primitive11 = JsonUtils.getPrimitive(jsonObject4, "incomeModifier");
                int incomeModifier = primitive11 != null ? primitive11.getAsInt() : 0;
                iron.setIncomeModifier(incomeModifier);
            }
            resources.setIron(iron);
            JsonElement jsonElement5 = jsonObject2.get("stone");
            JsonObject jsonObject5 = jsonElement5 != null ? jsonElement5.getAsJsonObject() : null;
            ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone stone = null;
            if (jsonObject5 != null) {
                stone = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone();
                JsonPrimitive primitive12 = JsonUtils.getPrimitive(jsonObject5, "capacity");
                int capacity = primitive12 != null ? primitive12.getAsInt() : 0;
                stone.setCapacity(capacity);
                JsonPrimitive primitive13 = JsonUtils.getPrimitive(jsonObject5, "workerCount");
                int workerCount = primitive13 != null ? primitive13.getAsInt() : 0;
                stone.setWorkerCount(workerCount);
                JsonPrimitive primitive14 = JsonUtils.getPrimitive(jsonObject5, "incomeModifier");
                if (primitive14 != null) {
                    // Here the shared i, still 0, supplies the default instead of a dedicated
                    // local, giving the same result as wood and iron.
                    i = primitive14.getAsInt();
                }
                stone.setIncomeModifier(i);
            }
            resources.setStone(stone);
        }
        // Receives null when the element has no resources key, so readers must check before
        // reaching wood, iron or stone.
        holdingsItem.setResources(resources);
        return holdingsItem;
    }
}
