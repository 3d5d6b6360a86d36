/*
 * Builds a TavernLoadBuyTicketsEntity from the top-level JSON object in createEntity. Reward and
 * soldTickets are read as ints, and the ticket packs are converted element by element through
 * JsonUtils.getArray with a TicketPackDeserializer. The available gold and diamonds are read
 * through JsonUtils.getLong. Of the "ioItems" array, only the first element is passed to the Gson
 * context for deserialization.
 */
package app.tavern;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

public class TavernLoadBuyTicketsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TavernLoadBuyTicketsEntity gameEntity = new TavernLoadBuyTicketsEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "reward");
        int value;
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        // Reward is 0 when getPrimitive returns null, and soldTickets below follows the same rule.
        gameEntity.setReward(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "soldTickets");
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setSoldTickets(value);
        // The cast only succeeds if getArray returns an array whose runtime type is TicketPack[];
        // otherwise a ClassCastException is thrown here.
        gameEntity.setTicketPacks((TavernLoadBuyTicketsEntity.TicketPack[]) JsonUtils.getArray(jsonObject, "ticketPacks", new TicketPackDeserializer()));
        gameEntity.setAvailableGold(JsonUtils.getLong(jsonObject, "availableGold"));
        gameEntity.setAvailableDiamonds(JsonUtils.getLong(jsonObject, "availableDiamonds"));
        // Only the first entry of "ioItems" is used
        if (jsonObject.has("ioItems")) {
            // Gson throws ClassCastException if "ioItems" holds something other than an array.
            JsonArray jsonArray = jsonObject.getAsJsonArray("ioItems");
            if (jsonArray != null && jsonArray.size() > 0) {
                JsonElement jsonElement = jsonArray.get(0);
                // The element is deserialized by whatever adapter the Gson context has for
                // ImperialItem. When the array is absent or empty, the ioItems field is never
                // assigned.
                gameEntity.ioItems = (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
            }
        }
        return gameEntity;
    }
}
