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
        JsonObject jsonObject = jsonElement.j();
        InventoryChestTabEntity.Chest convert = new InventoryChestTabEntity.Chest();

        convert.w(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").h(): 0);
        convert.t(JsonUtils.getPrimitive(jsonObject, "count") != null ? JsonUtils.getPrimitive(jsonObject, "count").h(): 0);
        convert.q(JsonUtils.getPrimitive(jsonObject, "categoryId") != null ? JsonUtils.getPrimitive(jsonObject, "categoryId").h(): 0);
        convert.u(JsonUtils.getPrimitive(jsonObject, "description") != null ? JsonUtils.getPrimitive(jsonObject, "description").l() : null);

        // A Resource is built only when a "resources" object is present, so callers can tell an
        // absent block from one holding all zeros.
        JsonElement resources = jsonObject.n("resources");
        JsonObject resourcesJsonObject = resources != null ? resources.j() : null;
        if (resourcesJsonObject != null) {
            InventoryChestTabEntity.Resource myResources = new InventoryChestTabEntity.Resource();
            myResources.l(JsonUtils.getPrimitive(resourcesJsonObject, "gold") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "gold").h(): 0);
            myResources.t(JsonUtils.getPrimitive(resourcesJsonObject, "wood") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "wood").h(): 0);
            myResources.m(JsonUtils.getPrimitive(resourcesJsonObject, "iron") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "iron").h(): 0);
            myResources.q(JsonUtils.getPrimitive(resourcesJsonObject, "stone") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "stone").h(): 0);
            // The three unit keys are not literals. They come from Unit through the static fields
            // of InventoryChestTabParser, so they must match the unit keys the server sends.
            myResources.h(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightArcherKey).h(): 0);
            myResources.p(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightSpyKey).h(): 0);
            myResources.k(JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey) != null ? JsonUtils.getPrimitive(resourcesJsonObject, InventoryChestTabParser.lightCartKey).h(): 0);
            myResources.n(JsonUtils.getPrimitive(resourcesJsonObject, "premium") != null ? JsonUtils.getPrimitive(resourcesJsonObject, "premium").h(): 0);
            convert.C(myResources);
        } else {
            // Set to null on purpose, so a chest without resources carries no Resource at all.
            convert.C(null);
        }

        convert.A(JsonUtils.getPrimitive(jsonObject, "population") != null ? JsonUtils.getPrimitive(jsonObject, "population").h(): 0);
        // Flags use a short-circuit &&, so the value is read only after its key is confirmed
        // present.
        convert.x(JsonUtils.getPrimitive(jsonObject, "maxHappiness") != null && JsonUtils.getPrimitive(jsonObject, "maxHappiness").e());
        convert.p(JsonUtils.getPrimitive(jsonObject, "canOpen") != null && JsonUtils.getPrimitive(jsonObject, "canOpen").e());
        convert.n(JsonUtils.getPrimitive(jsonObject, "bonusHours") != null ? JsonUtils.getPrimitive(jsonObject, "bonusHours").h() : 0);
        convert.z(JsonUtils.getPrimitive(jsonObject, "nomadCampLevel") != null ? JsonUtils.getPrimitive(jsonObject, "nomadCampLevel").h() : 0);
        convert.v(JsonUtils.getPrimitive(jsonObject, "iconType") != null ? JsonUtils.getPrimitive(jsonObject, "iconType").h(): 0);
        convert.B(JsonUtils.getPrimitive(jsonObject, "price") != null ? JsonUtils.getPrimitive(jsonObject, "price").h(): 0);
        convert.y(JsonUtils.getPrimitive(jsonObject, "maxMultiplier") != null ? JsonUtils.getPrimitive(jsonObject, "maxMultiplier").h(): 0);
        // Unlike the other numbers, "timeLeft" goes through JsonUtils.getLong, so its default for
        // a missing key comes from that helper.
        convert.D(JsonUtils.getLong(jsonObject, "timeLeft"));
        return convert;
    }
}
