/*
 * Converts one JSON object describing a ticket pack into a TavernLoadBuyTicketsEntity.TicketPack
 * with four int fields. TavernLoadBuyTicketsDeserializer uses it on each element of "ticketPacks".
 * Every field is 0 when getPrimitive returns null, so a pack with no keys reads as free and empty.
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
        // A non-object element in the array throws IllegalStateException here.
        JsonObject jsonObject = json.getAsJsonObject();
        TavernLoadBuyTicketsEntity.TicketPack gameEntity = new TavernLoadBuyTicketsEntity.TicketPack();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "diamonds");
        int value;
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setDiamonds(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "gold");
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setGold(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "amount");
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        // getAsInt throws NumberFormatException for non-numeric text, which stops conversion of
        // the pack.
        gameEntity.setAmount(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ioItemCount");
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        // ioItemCount defaults to 0 like the other counts, so a missing key cannot be told apart
        // from a pack with no items.
        gameEntity.setIoItemCount(value);

        return gameEntity;
    }

    public TicketPackDeserializer() {}
}
