/*
 * Converts one JSON object into a MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem for
 * use as a JsonUtils.ElementConverter, reading only type, name, descriptionArray and count.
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
        // Throws IllegalStateException if the element is not a JSON object.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem armyItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem();
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(content, "type");
        armyItem.setType(typePrimitive != null ? typePrimitive.getAsString() : null);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(content, "name");
        armyItem.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        JsonPrimitive descriptionArrayPrimitive = JsonUtils.getPrimitive(content, "descriptionArray");
        armyItem.setDescriptionArray(descriptionArrayPrimitive != null ? descriptionArrayPrimitive.getAsString() : null);
        JsonPrimitive countPrimitive = JsonUtils.getPrimitive(content, "count");
        // An absent count gives 0, the same value as an explicit zero. descriptionArray is taken
        // as a plain string.
        armyItem.setCount(countPrimitive != null ? countPrimitive.getAsInt() : 0);
        return armyItem;
    }
}
