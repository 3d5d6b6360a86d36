/*
 * Converts one element of a ticketPacks array into a TicketPack with four int fields: diamonds,
 * gold, amount and ioItemCount. Each defaults to 0 when JsonUtils.getPrimitive returns null for
 * its key, so a pack that omits a key reads the same as one that sends 0 for it.
 */
package app.tavern;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

class TicketPackDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // Throws IllegalStateException if the array holds anything other than JSON objects.
        JsonObject jsonObject = json.getAsJsonObject();
        TavernLoadBuyTicketsEntity.TicketPack gameEntity = new TavernLoadBuyTicketsEntity.TicketPack();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "diamonds");
        int i;
        if (jsonPrimitive != null) {
            i = jsonPrimitive.getAsInt();
        } else i = 0;
        gameEntity.setDiamonds(i);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "gold");
        if (jsonPrimitive != null) {
            i = jsonPrimitive.getAsInt();
        } else i = 0;
        gameEntity.setGold(i);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "amount");
        if (jsonPrimitive != null) {
            i = jsonPrimitive.getAsInt();
        } else i = 0;
        gameEntity.setAmount(i);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ioItemCount");
        // A string such as "3" is parsed to 3, non-numeric text throws NumberFormatException, and
        // 3.7 is truncated to 3.
        if (jsonPrimitive != null) {
            i = jsonPrimitive.getAsInt();
        } else i = 0;
        gameEntity.setIoItemCount(i);

        return gameEntity;
    }

    public TicketPackDeserializer() {}
}
