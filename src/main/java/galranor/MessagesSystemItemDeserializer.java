/*
 * Converts one element of the system messages items array into a MessagesSystemEntity.ItemsItem.
 * It reads id, type, time and isRead, storing 0, null, null and false when a key is missing. Here
 * type is a string, unlike the integer templateId read for category items.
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
        // A non-object element makes getAsJsonObject throw IllegalStateException out of convert.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemEntity.ItemsItem itemsItem = new MessagesSystemEntity.ItemsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "id");
        itemsItem.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive1 = JsonUtils.getPrimitive(content, "type");
        itemsItem.setType(primitive1 != null ? primitive1.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(content, "time");
        itemsItem.setTime(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(content, "isRead");
        itemsItem.setRead(primitive3 != null ? primitive3.getAsBoolean() : false);
        return itemsItem;
    }
}
