/*
 * Turns one JSON object into a ResourcesCurrentProvinceEntity, reading the province's scalar
 * values first and then a nested "resources" object. That object holds "wood", "iron" and "stone"
 * sub-objects, each carrying the same six fields. Values are read through helpers inherited from
 * AbstractEntityParser (parseInt, parseDouble, parseBoolean, getJsonObject). A null from
 * getJsonObject at any nesting level becomes a null reference at that level only, so siblings are
 * still filled. For example, an object with "wood" and "stone" but a null result for "iron" gives
 * a Resources with iron null and the other two set.
 */
package org.pelrirel.android.v6.gson.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;

/**
 * Has no fields of its own besides key constants, so one instance can deserialize any number of
 * objects.
 */
public class ResourcesCurrentProvinceEntityParser extends AbstractEntityParser<ResourcesCurrentProvinceEntity> {
    // ResourcesCurrentProvinceEntity
    private static final String CURRENTPROVINCERESOURCESENTITY_HOLDINGNUMBER = "holdingNumber";
    private static final String CURRENTPROVINCERESOURCESENTITY_HOLDINGTYPE = "holdingType";
    private static final String CURRENTPROVINCERESOURCESENTITY_ISRIOT = "isRiot";
    private static final String CURRENTPROVINCERESOURCESENTITY_IDLEPOPULATIONCOUNT = "idlePopulationCount";
    private static final String CURRENTPROVINCERESOURCESENTITY_HOMELESSPOPULATIONCOUNT = "homelessPopulationCount";
    private static final String CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERWORKER = "goldIncomePerWorker";
    private static final String CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERHOUR = "goldIncomePerHour";
    private static final String CURRENTPROVINCERESOURCESENTITY_RESOURCES = "resources";

    // Resources
    private static final String RESOURCES_WOOD = "wood";
    private static final String RESOURCES_IRON = "iron";
    private static final String RESOURCES_STONE = "stone";

    // Wood
    private static final String WOOD_LEVEL = "level";
    private static final String WOOD_WORKERCOUNT = "workerCount";
    private static final String WOOD_CAPACITY = "capacity";
    private static final String WOOD_INCOMEPERWORKER = "incomePerWorker";
    private static final String WOOD_INCOMEPERHOUR = "incomePerHour";
    private static final String WOOD_INCOMEMODIFIER = "incomeModifier";

    // Iron
    private static final String IRON_LEVEL = "level";
    private static final String IRON_WORKERCOUNT = "workerCount";
    private static final String IRON_CAPACITY = "capacity";
    private static final String IRON_INCOMEPERWORKER = "incomePerWorker";
    private static final String IRON_INCOMEPERHOUR = "incomePerHour";
    private static final String IRON_INCOMEMODIFIER = "incomeModifier";

    // Stone
    private static final String STONE_LEVEL = "level";
    private static final String STONE_WORKERCOUNT = "workerCount";
    private static final String STONE_CAPACITY = "capacity";
    private static final String STONE_INCOMEPERWORKER = "incomePerWorker";
    private static final String STONE_INCOMEPERHOUR = "incomePerHour";
    private static final String STONE_INCOMEMODIFIER = "incomeModifier";

    /**
     * Hook overridden from AbstractEntityParser; it fills a new entity field by field and returns
     * it, never null from this method itself.
     */
    @Override
    protected ResourcesCurrentProvinceEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        ResourcesCurrentProvinceEntity currentProvinceResourcesEntity = new ResourcesCurrentProvinceEntity();

        int holdingNumber = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOLDINGNUMBER);
        currentProvinceResourcesEntity.setHoldingNumber(holdingNumber);

        int holdingType = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOLDINGTYPE);
        currentProvinceResourcesEntity.setHoldingType(holdingType);

        boolean isRiot = parseBoolean(json, CURRENTPROVINCERESOURCESENTITY_ISRIOT);
        // Written straight to the entity's field instead of through a setter, unlike the other
        // values here.
        currentProvinceResourcesEntity.isRiot = isRiot;

        int idlePopulationCount = parseInt(json, CURRENTPROVINCERESOURCESENTITY_IDLEPOPULATIONCOUNT);
        currentProvinceResourcesEntity.setIdlePopulationCount(idlePopulationCount);

        int homelessPopulationCount = parseInt(json, CURRENTPROVINCERESOURCESENTITY_HOMELESSPOPULATIONCOUNT);
        currentProvinceResourcesEntity.setHomelessPopulationCount(homelessPopulationCount);

        // Read as a double, while the hourly gold value below is read as an int, so 2.5 keeps its
        // fraction here but the hourly figure is an integer.
        double goldIncomePerWorker = parseDouble(json, CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERWORKER);
        currentProvinceResourcesEntity.setGoldIncomePerWorker(goldIncomePerWorker);

        int goldIncomePerHour = parseInt(json, CURRENTPROVINCERESOURCESENTITY_GOLDINCOMEPERHOUR);
        currentProvinceResourcesEntity.setGoldIncomePerHour(goldIncomePerHour);

        // Delegates the nested object; the result may be null and is stored as is.
        ResourcesCurrentProvinceEntity.Resources resources = parseResources(json, CURRENTPROVINCERESOURCESENTITY_RESOURCES);
        currentProvinceResourcesEntity.setResources(resources);

        return currentProvinceResourcesEntity;
    }

    /**
     * Builds the Resources holder from the object under propertyName, or returns null when
     * getJsonObject yields null.
     */
    private ResourcesCurrentProvinceEntity.Resources parseResources(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        ResourcesCurrentProvinceEntity.Resources resources;
        if (json == null) {
            resources = null;
        } else {
            resources = new ResourcesCurrentProvinceEntity.Resources();

            // Each resource type is parsed on its own, so a null wood does not stop iron or stone
            // from being read.
            ResourcesCurrentProvinceEntity.Resources.Wood wood = parseWood(json, RESOURCES_WOOD);
            resources.setWood(wood);

            ResourcesCurrentProvinceEntity.Resources.Iron iron = parseIron(json, RESOURCES_IRON);
            resources.setIron(iron);

            ResourcesCurrentProvinceEntity.Resources.Stone stone = parseStone(json, RESOURCES_STONE);
            resources.setStone(stone);
        }
        return resources;
    }

    /**
     * Reads the six wood values from the sub-object under propertyName; returns null when
     * getJsonObject yields null, so callers must allow a null wood.
     */
    private ResourcesCurrentProvinceEntity.Resources.Wood parseWood(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        ResourcesCurrentProvinceEntity.Resources.Wood wood;
        if (json == null) {
            wood = null;
        } else {
            wood = new ResourcesCurrentProvinceEntity.Resources.Wood();

            int level = parseInt(json, WOOD_LEVEL);
            wood.setLevel(level);

            int workerCount = parseInt(json, WOOD_WORKERCOUNT);
            wood.setWorkerCount(workerCount);

            int capacity = parseInt(json, WOOD_CAPACITY);
            wood.setCapacity(capacity);

            // The only fractional value in the group, so parseDouble is used; the other five use
            // parseInt.
            double incomePerWorker = parseDouble(json, WOOD_INCOMEPERWORKER);
            wood.setIncomePerWorker(incomePerWorker);

            int incomePerHour = parseInt(json, WOOD_INCOMEPERHOUR);
            wood.setIncomePerHour(incomePerHour);

            // Taken as an integer, so any fractional modifier in the data would not survive the
            // int type used here.
            int incomeModifier = parseInt(json, WOOD_INCOMEMODIFIER);
            wood.setIncomeModifier(incomeModifier);
        }
        return wood;
    }

    /**
     * Same pattern as parseWood, with the same six keys, producing an Iron instead.
     */
    private ResourcesCurrentProvinceEntity.Resources.Iron parseIron(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        ResourcesCurrentProvinceEntity.Resources.Iron iron;
        if (json == null) {
            iron = null;
        } else {
            iron = new ResourcesCurrentProvinceEntity.Resources.Iron();

            int level = parseInt(json, IRON_LEVEL);
            iron.setLevel(level);

            int workerCount = parseInt(json, IRON_WORKERCOUNT);
            iron.setWorkerCount(workerCount);

            int capacity = parseInt(json, IRON_CAPACITY);
            iron.setCapacity(capacity);

            double incomePerWorker = parseDouble(json, IRON_INCOMEPERWORKER);
            iron.setIncomePerWorker(incomePerWorker);

            int incomePerHour = parseInt(json, IRON_INCOMEPERHOUR);
            iron.setIncomePerHour(incomePerHour);

            int incomeModifier = parseInt(json, IRON_INCOMEMODIFIER);
            iron.setIncomeModifier(incomeModifier);
        }
        return iron;
    }

    /**
     * Same pattern as parseWood, producing a Stone; a null result leaves stone unset for the
     * caller.
     */
    private ResourcesCurrentProvinceEntity.Resources.Stone parseStone(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        ResourcesCurrentProvinceEntity.Resources.Stone stone;
        if (json == null) {
            stone = null;
        } else {
            stone = new ResourcesCurrentProvinceEntity.Resources.Stone();

            int level = parseInt(json, STONE_LEVEL);
            stone.setLevel(level);

            int workerCount = parseInt(json, STONE_WORKERCOUNT);
            stone.setWorkerCount(workerCount);

            int capacity = parseInt(json, STONE_CAPACITY);
            stone.setCapacity(capacity);

            double incomePerWorker = parseDouble(json, STONE_INCOMEPERWORKER);
            stone.setIncomePerWorker(incomePerWorker);

            int incomePerHour = parseInt(json, STONE_INCOMEPERHOUR);
            stone.setIncomePerHour(incomePerHour);

            int incomeModifier = parseInt(json, STONE_INCOMEMODIFIER);
            stone.setIncomeModifier(incomeModifier);
        }
        return stone;
    }
}
