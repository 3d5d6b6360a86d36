package app.parse.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;

/**
 * Converts one element of the "chests" array into a Chest. A missing number becomes 0, a missing
 * string becomes null, and a missing flag becomes false.
 */
class ChestDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        InventoryChestTabEntity.Chest convert = new InventoryChestTabEntity.Chest();

        convert.w(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt(): 0);
        convert.t(JsonUtils.getPrimitive(jsonObject, "count") != null ? JsonUtils.getPrimitive(jsonObject, "count").getAsInt(): 0);
        convert.q(JsonUtils.getPrimitive(jsonObject, "categoryId") != null ? JsonUtils.getPrimitive(jsonObject, "categoryId").getAsInt(): 0);
        convert.u(JsonUtils.getPrimitive(jsonObject, "description") != null ? JsonUtils.getPrimitive(jsonObject, "description").getAsString() : null);

        // A Resource is built only when a "resources" object is present, so callers can tell an
        // absent block from one holding all zeros.
        JsonElement resources = jsonObject.get("resources");
        JsonObject resourcesJsonObject = resources != null ? resources.getAsJsonObject() : null;
        if (resourcesJsonObject != null) {
            InventoryChestTabEntity.Resource myResources = new InventoryChestTabEntity.Resource();
            myResources.l(JsonUtils.getPrimitive(resourcesJsonObject, "gold") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "gold").getAsInt(): 0);
            myResources.t(JsonUtils.getPrimitive(resourcesJsonObject, "wood") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "wood").getAsInt(): 0);
            myResources.m(JsonUtils.getPrimitive(resourcesJsonObject, "iron") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "iron").getAsInt(): 0);
            myResources.q(JsonUtils.getPrimitive(resourcesJsonObject, "stone") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "stone").getAsInt(): 0);
            // The three unit keys are not literals. They come from Unit through the static fields
            // of InventoryChestTabParser, so they must match the unit keys the server sends.
            myResources.h(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey).getAsInt(): 0);
            myResources.p(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey).getAsInt(): 0);
            myResources.k(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey).getAsInt(): 0);
            myResources.n(JsonUtils.getPrimitive(resourcesJsonObject, "premium") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "premium").getAsInt(): 0);
            convert.C(myResources);
        } else {
            // Set to null on purpose, so a chest without resources carries no Resource at all.
            convert.C(null);
        }

        convert.A(JsonUtils.getPrimitive(jsonObject, "population") != null ? JsonUtils.getPrimitive(jsonObject, "population").getAsInt(): 0);
        // Flags use a short-circuit &&, so the value is read only after its key is confirmed
        // present.
        convert.x(JsonUtils.getPrimitive(jsonObject, "maxHappiness") != null && JsonUtils.getPrimitive(jsonObject, "maxHappiness").getAsBoolean());
        convert.p(JsonUtils.getPrimitive(jsonObject, "canOpen") != null && JsonUtils.getPrimitive(jsonObject, "canOpen").getAsBoolean());
        convert.n(JsonUtils.getPrimitive(jsonObject, "bonusHours") != null ? JsonUtils.getPrimitive(jsonObject, "bonusHours").getAsInt() : 0);
        convert.z(JsonUtils.getPrimitive(jsonObject, "nomadCampLevel") != null ? JsonUtils.getPrimitive(jsonObject, "nomadCampLevel").getAsInt() : 0);
        convert.v(JsonUtils.getPrimitive(jsonObject, "iconType") != null ? JsonUtils.getPrimitive(jsonObject, "iconType").getAsInt(): 0);
        convert.B(JsonUtils.getPrimitive(jsonObject, "price") != null ? JsonUtils.getPrimitive(jsonObject, "price").getAsInt(): 0);
        convert.y(JsonUtils.getPrimitive(jsonObject, "maxMultiplier") != null ? JsonUtils.getPrimitive(jsonObject, "maxMultiplier").getAsInt(): 0);
        // Unlike the other numbers, "timeLeft" goes through JsonUtils.getLong, so its default for
        // a missing key comes from that helper.
        convert.D(JsonUtils.getLong(jsonObject, "timeLeft"));
        return convert;
    }
}
