/*
 * Maps one JSON object describing a current tavern ticket onto a
 * TavernCurrentTicketsEntity.CurrentTicketsItem. It copies ticketCode and date as strings and
 * price and type as ints, one key at a time. Strings become null and ints 0 when getPrimitive
 * returns null, so a stored 0 cannot be told apart from a missing key.
 */
package app.tavern;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

class CurrentTicketDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // A non-object element throws IllegalStateException here, before any field is read.
        JsonObject jsonObject = json.getAsJsonObject();
        TavernCurrentTicketsEntity.CurrentTicketsItem gameEntity = new TavernCurrentTicketsEntity.CurrentTicketsItem();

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
        // The date is kept as whatever text the JSON holds; nothing here parses or validates it.
        gameEntity.setDate(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "price");
        int value;
        if (jsonPrimitive != null) {
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setPrice(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        if (jsonPrimitive != null) {
            // getAsInt truncates fractions and throws NumberFormatException for non-numeric text,
            // so type 3.0 is stored as 3.
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setType(value);

        return gameEntity;
    }

    public CurrentTicketDeserializer() {}
}
