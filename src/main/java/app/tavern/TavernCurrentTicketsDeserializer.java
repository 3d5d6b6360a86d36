/*
 * Builds one page of current tickets. The isLastPage flag is copied, and is false when
 * getPrimitive yields nothing. Each element of currentTickets is converted by a new
 * CurrentTicketDeserializer through JsonUtils.getArray.
 */
package app.tavern;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

public class TavernCurrentTicketsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TavernCurrentTicketsEntity gameEntity = new TavernCurrentTicketsEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
        boolean bool;
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setLastPage(bool);
        // The cast requires getArray to return an array whose runtime element type is
        // CurrentTicketsItem, or a ClassCastException follows.
        gameEntity.setCurrentTickets((TavernCurrentTicketsEntity.CurrentTicketsItem[]) JsonUtils.getArray(jsonObject, "currentTickets", new CurrentTicketDeserializer()));
        return gameEntity;
    }
}
