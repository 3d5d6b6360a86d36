/*
 * Turns one element of the chests array into an InventoryChestTabEntity.Chest, reading scalar
 * fields and an optional nested resources object. InventoryChestTabParser hands an instance to
 * JsonUtils.getArray. This class in turn reads that parser's static unit-code keys for the troop
 * counts, so the two share those constants. Numbers fall back to 0, strings to null and flags to
 * false whenever getPrimitive returns null.
 */
package app.parse.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;

class ChestDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Throws IllegalStateException when the element is not a JSON object, so the chests array
        // must hold objects.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        InventoryChestTabEntity.Chest convert = new InventoryChestTabEntity.Chest();

        convert.setId(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt(): 0);
        convert.setCount(JsonUtils.getPrimitive(jsonObject, "count") != null ? JsonUtils.getPrimitive(jsonObject, "count").getAsInt(): 0);
        convert.setCategoryId(JsonUtils.getPrimitive(jsonObject, "categoryId") != null ? JsonUtils.getPrimitive(jsonObject, "categoryId").getAsInt(): 0);
        convert.setDescription(JsonUtils.getPrimitive(jsonObject, "description") != null ? JsonUtils.getPrimitive(jsonObject, "description").getAsString() : null);

        // Gson's JsonObject.get returns null only for an absent key. An explicit JSON null comes
        // back as JsonNull, which getAsJsonObject rejects. So resources must be either missing or
        // an object.
        JsonElement resources = jsonObject.get("resources");
        JsonObject resourcesJsonObject = resources != null ? resources.getAsJsonObject() : null;
        // Without a resources object the chest gets a null Resource, not one with zero counts, so
        // readers must check for null.
        if (resourcesJsonObject != null) {
            InventoryChestTabEntity.Resource myResources = new InventoryChestTabEntity.Resource();
            myResources.setGold(JsonUtils.getPrimitive(resourcesJsonObject, "gold") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "gold").getAsInt(): 0);
            myResources.setWood(JsonUtils.getPrimitive(resourcesJsonObject, "wood") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "wood").getAsInt(): 0);
            myResources.setIron(JsonUtils.getPrimitive(resourcesJsonObject, "iron") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "iron").getAsInt(): 0);
            myResources.setStone(JsonUtils.getPrimitive(resourcesJsonObject, "stone") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "stone").getAsInt(): 0);
            // The troop keys are not literals but Unit codes exposed by InventoryChestTabParser.
            // Changing a unit code changes which JSON key is read here.
            myResources.setArchers(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey).getAsInt(): 0);
            myResources.setSpies(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey).getAsInt(): 0);
            myResources.setCarts(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey).getAsInt(): 0);
            myResources.setPremiumDays(JsonUtils.getPrimitive(resourcesJsonObject, "premium") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "premium").getAsInt(): 0);
            convert.setResources(myResources);
        } else {
            convert.setResources(null);
        }

        convert.setPopulation(JsonUtils.getPrimitive(jsonObject, "population") != null ? JsonUtils.getPrimitive(jsonObject, "population").getAsInt(): 0);
        // maxHappiness is read as a boolean flag, not a number, unlike the numeric fields around
        // it.
        convert.setMaxHappiness(JsonUtils.getPrimitive(jsonObject, "maxHappiness") != null && JsonUtils.getPrimitive(jsonObject, "maxHappiness").getAsBoolean());
        convert.setCanOpen(JsonUtils.getPrimitive(jsonObject, "canOpen") != null && JsonUtils.getPrimitive(jsonObject, "canOpen").getAsBoolean());
        convert.setBonusHours(JsonUtils.getPrimitive(jsonObject, "bonusHours") != null ? JsonUtils.getPrimitive(jsonObject, "bonusHours").getAsInt() : 0);
        convert.setNomadCampLevel(JsonUtils.getPrimitive(jsonObject, "nomadCampLevel") != null ? JsonUtils.getPrimitive(jsonObject, "nomadCampLevel").getAsInt() : 0);
        convert.setIconType(JsonUtils.getPrimitive(jsonObject, "iconType") != null ? JsonUtils.getPrimitive(jsonObject, "iconType").getAsInt(): 0);
        convert.setPrice(JsonUtils.getPrimitive(jsonObject, "price") != null ? JsonUtils.getPrimitive(jsonObject, "price").getAsInt(): 0);
        convert.setMaxMultiplier(JsonUtils.getPrimitive(jsonObject, "maxMultiplier") != null ? JsonUtils.getPrimitive(jsonObject, "maxMultiplier").getAsInt(): 0);
        // timeLeft is read as a long through getLong instead of the inline getPrimitive pattern,
        // so its fallback is whatever getLong gives.
        convert.setTimeLeft(JsonUtils.getLong(jsonObject, "timeLeft"));
        return convert;
    }
}
