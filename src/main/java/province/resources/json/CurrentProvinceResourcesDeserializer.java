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

/**
 * Builds the current-province resources entity. Absent int keys become 0 and an absent isRiot
 * becomes false.
 */
public class CurrentProvinceResourcesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ResourcesCurrentProvinceEntity resourcesEntity = new ResourcesCurrentProvinceEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "holdingNumber");
        // i is overwritten only when goldIncomePerHour is present. Otherwise it stays 0, like
        // every other int default here.
        int i = 0;
        int holdingNumber = primitive != null ? primitive.getAsInt() : 0;
        resourcesEntity.setHoldingNumber(holdingNumber);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "holdingType");
        int holdingType = primitive2 != null ? primitive2.getAsInt() : 0;
        resourcesEntity.setHoldingType(holdingType);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "isRiot");
        boolean riot = primitive3 != null ? primitive3.getAsBoolean() : false;
        resourcesEntity.setRiot(riot);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "idlePopulationCount");
        int idlePopulationCount = primitive4 != null ? primitive4.getAsInt() : 0;
        resourcesEntity.setIdlePopulationCount(idlePopulationCount);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "homelessPopulationCount");
        int homelessPopulationCount = primitive5 != null ? primitive5.getAsInt() : 0;
        resourcesEntity.setHomelessPopulationCount(homelessPopulationCount);
        // The missing-key default for this fractional value comes from JsonUtils.getDouble, not
        // from a null check here.
        double goldIncomePerWorker = JsonUtils.getDouble(jsonObject, "goldIncomePerWorker");
        resourcesEntity.setGoldIncomePerWorker(goldIncomePerWorker);
        JsonPrimitive goldIncomePerHourPrimitive = JsonUtils.getPrimitive(jsonObject, "goldIncomePerHour");
        if (goldIncomePerHourPrimitive != null) {
            i = goldIncomePerHourPrimitive.getAsInt();
        }
        resourcesEntity.setGoldIncomePerHour(i);
        JsonElement jsonElement = jsonObject.get("resources");
        // A missing "resources" leaves the entity's resources null. A present non-object value
        // throws from getAsJsonObject.
        JsonObject jsonObject2 = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        ResourcesCurrentProvinceEntity.Resources resources = null;
        if (jsonObject2 != null) {
            resources = new ResourcesCurrentProvinceEntity.Resources();
            ResourcesCurrentProvinceEntity.Resources.Resource wood = parseResource(jsonObject2, "wood");
            resources.setWood(wood);
            ResourcesCurrentProvinceEntity.Resources.Resource iron = parseResource(jsonObject2, "iron");
            resources.setIron(iron);
            ResourcesCurrentProvinceEntity.Resources.Resource stone = parseResource(jsonObject2, "stone");
            resources.setStone(stone);
        }
        resourcesEntity.setResources(resources);
        return resourcesEntity;
    }

    /**
     * Returns null when key is absent, so callers must null-check each resource. A non-object
     * value throws.
     */
    public static ResourcesCurrentProvinceEntity.Resources.Resource parseResource(JsonObject jsonObject, String key) {
        JsonElement jsonElement = jsonObject.get(key);
        JsonObject jsonObject2 = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        ResourcesCurrentProvinceEntity.Resources.Resource resource = null;
        if (jsonObject2 != null) {
            resource = new ResourcesCurrentProvinceEntity.Resources.Resource();
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject2, "level");
            // i holds incomeModifier's default of 0 until that key is found.
            int i = 0;
            int level = primitive != null ? primitive.getAsInt() : 0;
            resource.setLevel(level);
            JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject2, "workerCount");
            int workerCount = primitive2 != null ? primitive2.getAsInt() : 0;
            resource.setWorkerCount(workerCount);
            JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject2, "capacity");
            int capacity = primitive3 != null ? primitive3.getAsInt() : 0;
            resource.setCapacity(capacity);
            // This field is read as a double, while incomePerHour below is read as an int.
            double incomePerWorker = JsonUtils.getDouble(jsonObject2, "incomePerWorker");
            resource.setIncomePerWorker(incomePerWorker);
            JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject2, "incomePerHour");
            int incomePerHour = primitive4 != null ? primitive4.getAsInt() : 0;
            resource.setIncomePerHour(incomePerHour);
            JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject2, "incomeModifier");
            if (primitive5 != null) {
                i = primitive5.getAsInt();
            }
            resource.setIncomeModifier(i);
        }
        return resource;
    }
}
