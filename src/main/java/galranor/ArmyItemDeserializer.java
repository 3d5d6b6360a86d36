package galranor;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;

/**
 * Converts one unit of a system army arrival. It reads the same keys into the same setters as the
 * donation item converter.
 */
class ArmyItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        MessagesSystemArmyArrivalEntity.ArmyItem item = new MessagesSystemArmyArrivalEntity.ArmyItem();
        JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
        item.u(type != null ? type.getAsString() : null);

        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        item.p(name != null ? name.getAsString() : null);

        // descriptionArray is read as one text value and set separately from description below.
        JsonPrimitive descriptionArray = JsonUtils.getPrimitive(jsonObject, "descriptionArray");
        item.m(descriptionArray != null ? descriptionArray.getAsString() : null);

        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        item.k(count != null ? count.getAsInt() : 0);

        JsonPrimitive attack = JsonUtils.getPrimitive(jsonObject, "attack");
        item.g(attack != null ? attack.getAsInt() : 0);

        JsonPrimitive hitPoints = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        item.n(hitPoints != null ? hitPoints.getAsInt() : 0);

        // Speed, pillage strength and upkeep are read through getDouble. Absent integers become 0
        // and absent text null.
        item.t(JsonUtils.getDouble(jsonObject, "speed"));

        JsonPrimitive carryingCapacity = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        item.h(carryingCapacity != null ? carryingCapacity.getAsInt() : 0);

        item.q(JsonUtils.getDouble(jsonObject, "pillageStrength"));

        item.v(JsonUtils.getDouble(jsonObject, "upkeep"));

        JsonPrimitive description = JsonUtils.getPrimitive(jsonObject, "description");
        item.l(description != null ? description.getAsString() : null);

        return item;
    }
}
