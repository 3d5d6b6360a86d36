/*
 * Deserializes the top-level MessagesSystemEntity: an isLast flag plus an items array.
 * MessagesSystemItemDeserializer converts each element into a short list entry holding id, type,
 * time and read state.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * @see MessagesSystemEntity
 */
public class MessagesSystemDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemEntity messagesSystemEntity = new MessagesSystemEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "isLast");
        messagesSystemEntity.setLast(primitive != null ? primitive.getAsBoolean() : false);
        // The ItemsItem[] cast requires getArray to build an array of that runtime type from the
        // converter's results.
        messagesSystemEntity.setItems((MessagesSystemEntity.ItemsItem[]) JsonUtils.getArray(content, "items", new MessagesSystemItemDeserializer()));
        return messagesSystemEntity;
    }
}
