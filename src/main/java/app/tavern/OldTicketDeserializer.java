/*
 * Maps one JSON object describing a past tavern ticket onto a
 * TavernOldTicketsEntity.OldTicketsItem. It reads ticketCode and date as strings, isWinning as a
 * flag, and type and price as ints. Strings become null, the flag false and ints 0 when
 * getPrimitive returns null, so a missing isWinning reads as a losing ticket.
 */
package app.tavern;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

class OldTicketDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // Any element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = json.getAsJsonObject();
        TavernOldTicketsEntity.OldTicketsItem gameEntity = new TavernOldTicketsEntity.OldTicketsItem();

        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ticketCode");
        String string;
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setTicketCode(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "date");
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setDate(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isWinning");
        boolean bool;
        if (jsonPrimitive != null) {
            // A string primitive counts as true only when it reads "true" in any letter case.
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setWinning(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        int value;
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        // The local value is reused for price below, and each int is passed to its setter before
        // being overwritten.
        gameEntity.setType(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "price");
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setPrice(value);

        return gameEntity;
    }

    public OldTicketDeserializer() {}
}
