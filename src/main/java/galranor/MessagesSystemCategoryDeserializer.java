/*
 * Deserializes a MessagesSystemCategoryEntity: an isLast flag plus an items array whose elements
 * MessagesSystemCategoryItemDeserializer converts. It also provides the static parseHolding
 * helper. The item converter calls parseHolding to read the attackerHolding and defenderHolding
 * objects from an item's data.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * @see MessagesSystemCategoryEntity
 */
public class MessagesSystemCategoryDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemCategoryEntity messagesSystemCategoryEntity = new MessagesSystemCategoryEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "isLast");
        messagesSystemCategoryEntity.setLast(primitive != null ? primitive.getAsBoolean() : false);
        messagesSystemCategoryEntity.setItems((MessagesSystemCategoryEntity.ItemsItem[]) JsonUtils.getArray(content, "items", new MessagesSystemCategoryItemDeserializer()));
        return messagesSystemCategoryEntity;
    }

    /**
     * Returns null when the key is absent. Otherwise it returns a Holding whose type and number
     * each default to 0, so {"type":3} gives type 3 and number 0. A present non-object value makes
     * getAsJsonObject throw IllegalStateException.
     */
    public static MessagesSystemCategoryEntity.ItemsItem.Data.Holding parseHolding(JsonObject data, String key) {
        JsonElement jsonElement = data.get(key);
        JsonObject holdingJson = (jsonElement != null) ? jsonElement.getAsJsonObject() : null;
        MessagesSystemCategoryEntity.ItemsItem.Data.Holding holding = null;
        if (holdingJson != null) {
            holding = new MessagesSystemCategoryEntity.ItemsItem.Data.Holding();
            JsonPrimitive primitive = JsonUtils.getPrimitive(holdingJson, "type");
            holding.setType(primitive != null ? primitive.getAsInt() : 0);
            // The primitive variable is reused for the second key, and each read gets its own null
            // check.
            primitive = JsonUtils.getPrimitive(holdingJson, "number");
            holding.setNumber(primitive != null ? primitive.getAsInt() : 0);
        }
        return holding;
    }
}
