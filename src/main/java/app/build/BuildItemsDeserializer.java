/*
 * Converts one JSON element of the build screen's item list into an ItemsItem, reading each field
 * with a zero, false or null default when its key is absent. It reads the available resources from
 * the screen entity passed to its constructor, so those resources must be set on the entity before
 * any item is converted, as BuildScreenEntityParser does. After copying the costs it derives the
 * missing amount of four resources and one flag that summarizes whether anything still blocks
 * building the item.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

class BuildItemsDeserializer implements JsonUtils.ElementConverter {
    public final BuildScreenEntityParser parser;
    /**
     * The screen entity being built; convert reads only its available resources, so they must be
     * set before the item array is parsed.
     */
    public final BuildScreenEntity entity;

    public BuildItemsDeserializer(BuildScreenEntityParser buildScreenEntityParser, BuildScreenEntity buildScreenEntity) {
        this.parser = buildScreenEntityParser;
        this.entity = buildScreenEntity;
    }

    @Override 
    public final Serializable convert(JsonElement jsonElement) {
        // Each array element must be a JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for any other element.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // Read once before the fields; it is null when the response had no availableResources
        // object, and then the missing amounts are never computed.
        BuildScreenEntity.AvailableResources resources = this.entity.getAvailableResources();
        BuildScreenEntity.ItemsItem itemsItem = new BuildScreenEntity.ItemsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "typeId");
        // Every optional primitive follows this pattern: a missing key gives 0, false or null
        // instead of failing.
        itemsItem.setTypeId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "level");
        itemsItem.setLevel(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "name");
        itemsItem.setName(primitive3 != null ? primitive3.getAsString() : null);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(asJsonObject, "allianceLevel");
        itemsItem.setAllianceLevel(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(asJsonObject, "upgradable");
        itemsItem.setUpgradable(primitive5 != null ? primitive5.getAsBoolean() : false);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(asJsonObject, "isAvailable");
        itemsItem.setAvailable(primitive6 != null ? primitive6.getAsBoolean() : false);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(asJsonObject, "isTransportAvailable");
        itemsItem.setTransportAvailable(primitive7 != null ? primitive7.getAsBoolean() : false);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(asJsonObject, "isFotressBroken");
        itemsItem.setFortressBroken(primitive8 != null ? primitive8.getAsBoolean() : false);
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(asJsonObject, "isMaxLevel");
        itemsItem.setMaxLevel(primitive9 != null ? primitive9.getAsBoolean() : false);
        JsonPrimitive primitive10 = JsonUtils.getPrimitive(asJsonObject, "description");
        itemsItem.setDescription(primitive10 != null ? primitive10.getAsString() : null);
        // Costs come from JsonUtils.getLong rather than the null-checked primitive pattern, so
        // their value for an absent key is whatever that helper returns.
        itemsItem.setWood(JsonUtils.getLong(asJsonObject, "wood"));
        itemsItem.setIron(JsonUtils.getLong(asJsonObject, "iron"));
        itemsItem.setStone(JsonUtils.getLong(asJsonObject, "stone"));
        itemsItem.setGold(JsonUtils.getLong(asJsonObject, "gold"));
        itemsItem.setDiamonds(JsonUtils.getLong(asJsonObject, "diamonds"));
        JsonPrimitive primitive11 = JsonUtils.getPrimitive(asJsonObject, "hasCapacity");
        itemsItem.setHasCapacity(primitive11 != null ? primitive11.getAsBoolean() : false);
        JsonPrimitive primitive12 = JsonUtils.getPrimitive(asJsonObject, "buildTime");
        itemsItem.setBuildTime(primitive12 != null ? primitive12.getAsString() : null);
        JsonPrimitive primitive13 = JsonUtils.getPrimitive(asJsonObject, "buildTimeSeconds");
        itemsItem.setBuildTimeSeconds(primitive13 != null ? primitive13.getAsInt() : 0);
        JsonPrimitive primitive14 = JsonUtils.getPrimitive(asJsonObject, "maxToBuild");
        itemsItem.setMaxToBuild(primitive14 != null ? primitive14.getAsInt() : 0);
        // Each requirement element is converted by a RequirementsItemDeserializer; the array may
        // be null, which the flag below allows for.
        itemsItem.setRequirements((BuildScreenEntity.ItemsItem.RequirementsItem[]) JsonUtils.getArray(asJsonObject, "requirements", new RequirementsItemDeserializer()));
        // Resources still missing compared to what is available, never below zero
        if (resources != null) {
            // Example: a cost of 500 wood with 300 available gives 200 missing, while 800
            // available gives -300, which is stored as 0.
            long missingWood = itemsItem.getWood() - resources.getWood();
            itemsItem.setMissingWood(missingWood < 0 ? 0 : missingWood);
            long missingIron = itemsItem.getIron() - resources.getIron();
            itemsItem.setMissingIron(missingIron < 0 ? 0 : missingIron);
            long missingStone = itemsItem.getStone() - resources.getStone();
            itemsItem.setMissingStone(missingStone < 0 ? 0 : missingStone);
            long missingGold = itemsItem.getGold() - resources.getGold();
            itemsItem.setMissingGold(missingGold < 0 ? 0 : missingGold);
        }
        // Any listed requirement marks the item as missing even when all four resources are
        // covered. Diamonds are not part of this check.
        itemsItem.setHasMissingRequirements(itemsItem.getMissingWood() > 0 || itemsItem.getMissingIron() > 0 || itemsItem.getMissingStone() > 0 || itemsItem.getMissingGold() > 0 || (itemsItem.getRequirements() != null && itemsItem.getRequirements().length > 0));
        JsonPrimitive primitive15 = JsonUtils.getPrimitive(asJsonObject, "availableAfter");
        itemsItem.setAvailableAfter(primitive15 != null ? primitive15.getAsString() : null);
        JsonPrimitive primitive16 = JsonUtils.getPrimitive(asJsonObject, "isAlignedIndestructibleColony");
        itemsItem.setAlignedIndestructibleColony(primitive16 != null ? primitive16.getAsBoolean() : false);
        // Returned as Serializable to fit the converter interface; JsonUtils.getArray collects the
        // results that the parser casts to ItemsItem[].
        return itemsItem;
    }
}
