/*
 * Converts one element of the armyOnField array into a DonateArmyEntity.ArmyOnFieldItem holding
 * its type, name and count. DonateArmyParser passes an instance of it to JsonUtils.getArray.
 */
package app.parse.donate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;

class ArmyOnFieldItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException for an element that is not a JSON object.
        // Type and name fall back to null and count to 0 when getPrimitive returns null.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        DonateArmyEntity.ArmyOnFieldItem armyOnFieldItem = new DonateArmyEntity.ArmyOnFieldItem();
        armyOnFieldItem.setType(JsonUtils.getPrimitive(jsonObject, "type") != null ? JsonUtils.getPrimitive(jsonObject, "type").getAsString() : null);
        armyOnFieldItem.setName(JsonUtils.getPrimitive(jsonObject, "name") != null ? JsonUtils.getPrimitive(jsonObject, "name").getAsString() : null);
        armyOnFieldItem.setCount(JsonUtils.getPrimitive(jsonObject, "count") != null ? JsonUtils.getPrimitive(jsonObject, "count").getAsInt() : 0);
        return armyOnFieldItem;
    }
}
