/*
 * Builds one page of old tickets. The isLastPage flag is copied, and is false when getPrimitive
 * yields nothing. Each element of oldTickets becomes an OldTicketsItem through a new
 * OldTicketDeserializer passed to JsonUtils.getArray.
 */
package app.tavern;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

public class TavernOldTicketsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TavernOldTicketsEntity gameEntity = new TavernOldTicketsEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
        boolean bool;
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setLastPage(bool);
        // The cast requires getArray to return an array whose runtime element type is
        // OldTicketsItem.
        gameEntity.setOldTickets((TavernOldTicketsEntity.OldTicketsItem[]) JsonUtils.getArray(jsonObject, "oldTickets", new OldTicketDeserializer()));
        return gameEntity;
    }
}
