/*
 * Converts one element of the locations array into a LocationsItem that holds a name and its army.
 * Each army entry is delegated to MessagesSystemAutomobilizedArmyItemDeserializer.
 * MessagesSystemAutomobilizedArmyDeserializer creates one instance per parse and passes itself in.
 */
package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessagesSystemAutomobilizedLocationDeserializer implements JsonUtils.ElementConverter {
    /**
     * Holds the creating deserializer; it is final and set once in the constructor, and convert
     * does not use it.
     */
    public final MessagesSystemAutomobilizedArmyDeserializer parentDeserializer;

    public MessagesSystemAutomobilizedLocationDeserializer(MessagesSystemAutomobilizedArmyDeserializer messagesSystemAutomobilizedArmyDeserializer) {
        this.parentDeserializer = messagesSystemAutomobilizedArmyDeserializer;
    }

    @Override
    public Serializable convert(JsonElement jsonElement) {
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemAutomobilizedArmyEntity.LocationsItem locationItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "name");
        // name is written straight to the field rather than through a setter, and stays null when
        // the key is absent.
        locationItem.name = primitive != null ? primitive.getAsString() : null;
        locationItem.setArmy((MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem[]) JsonUtils.getArray(content, "army", new MessagesSystemAutomobilizedArmyItemDeserializer()));
        return locationItem;
    }
}
