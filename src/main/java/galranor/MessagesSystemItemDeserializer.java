/*
 * Converts one JSON object of a system-message list into a MessagesSystemEntity.ItemsItem for use
 * as a JsonUtils.ElementConverter. Only id, type, time and isRead are read, with no data object or
 * derived display type.
 */
package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessagesSystemItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemEntity.ItemsItem itemsItem = new MessagesSystemEntity.ItemsItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(content, "id");
        itemsItem.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(content, "type");
        // type and time stay null when their keys are missing, while a missing id gives 0 and a
        // missing isRead gives false.
        itemsItem.setType(typePrimitive != null ? typePrimitive.getAsString() : null);
        JsonPrimitive timePrimitive = JsonUtils.getPrimitive(content, "time");
        itemsItem.setTime(timePrimitive != null ? timePrimitive.getAsString() : null);
        JsonPrimitive isReadPrimitive = JsonUtils.getPrimitive(content, "isRead");
        itemsItem.setRead(isReadPrimitive != null ? isReadPrimitive.getAsBoolean() : false);
        return itemsItem;
    }
}
