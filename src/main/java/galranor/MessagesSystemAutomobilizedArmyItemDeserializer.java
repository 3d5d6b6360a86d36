/*
 * Converts one army entry inside a location into a LocationsItem.ArmyItem.
 * MessagesSystemAutomobilizedLocationDeserializer uses it for each element of a location's army
 * array. Only type, name, descriptionArray and count are read, with null for missing strings and 0
 * for a missing count; other keys in the element are ignored.
 */
package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessagesSystemAutomobilizedArmyItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement jsonElement) {
        // A non-object element makes getAsJsonObject throw IllegalStateException out of convert.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem armyItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "type");
        armyItem.setType(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive1 = JsonUtils.getPrimitive(content, "name");
        armyItem.setName(primitive1 != null ? primitive1.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(content, "descriptionArray");
        armyItem.setDescriptionArray(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(content, "count");
        armyItem.setCount(primitive3 != null ? primitive3.getAsInt() : 0);
        return armyItem;
    }
}
