/*
 * Builds a ResourcesCurrentProvinceEntity from a JSON object. The top-level holding, riot,
 * population and gold fields are read first, then an optional resources object whose wood, iron
 * and stone entries are each parsed by parseResource into the same nested Resource shape. Each
 * absent int field becomes 0 and an absent boolean becomes false, so a sparse payload still yields
 * a complete entity. Missing containers are kept as null rather than replaced by empty objects.
 */
package province.resources.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;

public class CurrentProvinceResourcesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ResourcesCurrentProvinceEntity resourcesEntity = new ResourcesCurrentProvinceEntity();
        JsonPrimitive holdingNumberPrimitive = JsonUtils.getPrimitive(jsonObject, "holdingNumber");
        // i is the default for goldIncomePerHour only: it stays 0 unless that key is present, and
        // it is read when that field is set.
        int i = 0;
        // Absent keys fall back to 0; for example {"holdingNumber":4} yields holdingNumber 4,
        // holdingType 0 and idle and homeless counts 0.
        int holdingNumber = holdingNumberPrimitive != null ? holdingNumberPrimitive.getAsInt() : 0;
        resourcesEntity.setHoldingNumber(holdingNumber);
        JsonPrimitive holdingTypePrimitive = JsonUtils.getPrimitive(jsonObject, "holdingType");
        int holdingType = holdingTypePrimitive != null ? holdingTypePrimitive.getAsInt() : 0;
        resourcesEntity.setHoldingType(holdingType);
        JsonPrimitive isRiotPrimitive = JsonUtils.getPrimitive(jsonObject, "isRiot");
        boolean riot = isRiotPrimitive != null ? isRiotPrimitive.getAsBoolean() : false;
        resourcesEntity.setRiot(riot);
        JsonPrimitive idlePopulationCountPrimitive = JsonUtils.getPrimitive(jsonObject, "idlePopulationCount");
        int idlePopulationCount = idlePopulationCountPrimitive != null ? idlePopulationCountPrimitive.getAsInt() : 0;
        resourcesEntity.setIdlePopulationCount(idlePopulationCount);
        JsonPrimitive homelessPopulationCountPrimitive = JsonUtils.getPrimitive(jsonObject, "homelessPopulationCount");
        int homelessPopulationCount = homelessPopulationCountPrimitive != null ? homelessPopulationCountPrimitive.getAsInt() : 0;
        resourcesEntity.setHomelessPopulationCount(homelessPopulationCount);
        // goldIncomePerWorker goes through JsonUtils.getDouble instead of the null-checked
        // primitive pattern, so its value for an absent key is whatever that helper returns.
        double goldIncomePerWorker = JsonUtils.getDouble(jsonObject, "goldIncomePerWorker");
        resourcesEntity.setGoldIncomePerWorker(goldIncomePerWorker);
        JsonPrimitive goldIncomePerHourPrimitive = JsonUtils.getPrimitive(jsonObject, "goldIncomePerHour");
        if (goldIncomePerHourPrimitive != null) {
            i = goldIncomePerHourPrimitive.getAsInt();
        }
        resourcesEntity.setGoldIncomePerHour(i);
        JsonElement jsonElement = jsonObject.get("resources");
        // When present, resources must be a JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for any other element, including a JSON null.
        JsonObject resourcesObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        ResourcesCurrentProvinceEntity.Resources resources = null;
        if (resourcesObject != null) {
            resources = new ResourcesCurrentProvinceEntity.Resources();
            ResourcesCurrentProvinceEntity.Resources.Resource wood = parseResource(resourcesObject, "wood");
            resources.setWood(wood);
            ResourcesCurrentProvinceEntity.Resources.Resource iron = parseResource(resourcesObject, "iron");
            resources.setIron(iron);
            ResourcesCurrentProvinceEntity.Resources.Resource stone = parseResource(resourcesObject, "stone");
            resources.setStone(stone);
        }
        // resources stays null when the key is absent, so readers of the entity must null-check
        // it.
        resourcesEntity.setResources(resources);
        return resourcesEntity;
    }

    /**
     * Returns null when key is absent, otherwise a Resource whose int fields default to 0; for
     * example {"wood":{"level":2,"capacity":50}} with key wood gives level 2, capacity 50, and
     * workerCount, incomePerHour and incomeModifier 0.
     */
    public static ResourcesCurrentProvinceEntity.Resources.Resource parseResource(JsonObject jsonObject, String key) {
        JsonElement jsonElement = jsonObject.get(key);
        JsonObject resourceObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        ResourcesCurrentProvinceEntity.Resources.Resource resource = null;
        if (resourceObject != null) {
            resource = new ResourcesCurrentProvinceEntity.Resources.Resource();
            JsonPrimitive levelPrimitive = JsonUtils.getPrimitive(resourceObject, "level");
            // i serves only as the incomeModifier default and is replaced when that key exists.
            int i = 0;
            int level = levelPrimitive != null ? levelPrimitive.getAsInt() : 0;
            resource.setLevel(level);
            JsonPrimitive workerCountPrimitive = JsonUtils.getPrimitive(resourceObject, "workerCount");
            int workerCount = workerCountPrimitive != null ? workerCountPrimitive.getAsInt() : 0;
            resource.setWorkerCount(workerCount);
            JsonPrimitive capacityPrimitive = JsonUtils.getPrimitive(resourceObject, "capacity");
            int capacity = capacityPrimitive != null ? capacityPrimitive.getAsInt() : 0;
            resource.setCapacity(capacity);
            double incomePerWorker = JsonUtils.getDouble(resourceObject, "incomePerWorker");
            resource.setIncomePerWorker(incomePerWorker);
            JsonPrimitive incomePerHourPrimitive = JsonUtils.getPrimitive(resourceObject, "incomePerHour");
            int incomePerHour = incomePerHourPrimitive != null ? incomePerHourPrimitive.getAsInt() : 0;
            resource.setIncomePerHour(incomePerHour);
            JsonPrimitive incomeModifierPrimitive = JsonUtils.getPrimitive(resourceObject, "incomeModifier");
            if (incomeModifierPrimitive != null) {
                i = incomeModifierPrimitive.getAsInt();
            }
            resource.setIncomeModifier(i);
        }
        return resource;
    }
}
