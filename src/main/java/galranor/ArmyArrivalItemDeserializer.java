/*
 * Converts one JSON element of an alliance army-arrival "army" array into a
 * MessagesSystemAllianceArmyArrivalEntity.ArmyItem. It reads the same unit keys as the donation
 * and arrival item converters, but takes only "description" and no "descriptionArray". String and
 * int fields default to null or 0 when getPrimitive returns null; the three fractional stats go
 * through getDouble.
 */
package galranor;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

class ArmyArrivalItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Each element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        MessagesSystemAllianceArmyArrivalEntity.ArmyItem item = new MessagesSystemAllianceArmyArrivalEntity.ArmyItem();
        JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
        item.type = type != null ? type.getAsString() : null;

        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        item.name = name != null ? name.getAsString() : null;

        JsonPrimitive description = JsonUtils.getPrimitive(jsonObject, "description");
        item.description = description != null ? description.getAsString() : null;

        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        // count, attack, hitPoints and carryingCapacity are read as ints; a fractional value in
        // the JSON is narrowed by Gson's getAsInt.
        item.count = count != null ? count.getAsInt() : 0;

        JsonPrimitive attack = JsonUtils.getPrimitive(jsonObject, "attack");
        item.attack = attack != null ? attack.getAsInt() : 0;

        JsonPrimitive hitPoints = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        item.hitPoints = hitPoints != null ? hitPoints.getAsInt() : 0;

        // Unlike the ints above, these doubles have no local null fallback, so a missing key is
        // handled by getDouble.
        item.speed = JsonUtils.getDouble(jsonObject, "speed");

        JsonPrimitive carryingCapacity = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        item.carryingCapacity = carryingCapacity != null ? carryingCapacity.getAsInt() : 0;

        item.pillageStrength = JsonUtils.getDouble(jsonObject, "pillageStrength");

        item.upkeep = JsonUtils.getDouble(jsonObject, "upkeep");

        return item;
    }
}
