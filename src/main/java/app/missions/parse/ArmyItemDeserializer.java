/*
 * Maps one element of the mission details army array to a MissionDetailsEntity.ArmyItem, for
 * MissionDetailsDeserializer to pass to JsonUtils.getArray. Three text fields and a count are
 * copied across, and keys the object lacks leave null or 0.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;

class ArmyItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        final JsonObject json = jsonElement.getAsJsonObject();
        MissionDetailsEntity.ArmyItem item = new MissionDetailsEntity.ArmyItem();
        JsonPrimitive tempPrimitive;

        tempPrimitive = JsonUtils.getPrimitive(json, "type");
        String type = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setType(type);

        tempPrimitive = JsonUtils.getPrimitive(json, "name");
        String name = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setName(name);

        tempPrimitive = JsonUtils.getPrimitive(json, "description");
        String description = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setDescription(description);

        tempPrimitive = JsonUtils.getPrimitive(json, "count");
        // count falls back to 0 only when getPrimitive returns null. getAsInt cuts a fractional
        // number such as 2.5 down to 2.
        int count = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setCount(count);

        return item;
    }

    public ArmyItemDeserializer() {}
}
