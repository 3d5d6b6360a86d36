/*
 * Turns one babysat account JSON object into a SolbeliaEntity.BabysatAccountsItem;
 * SolbeliaEntityDeserializer applies it to each element of the babysatAccounts array.
 */
package app.solbelia;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

import app.json.JsonUtils;

class BabysatAccountsItemDeserializer implements JsonUtils.ElementConverter {
    public BabysatAccountsItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement se) {
        // Gson throws IllegalStateException here if the element is not a JSON object.
        JsonObject obj = se.getAsJsonObject();
        SolbeliaEntity.BabysatAccountsItem so = new SolbeliaEntity.BabysatAccountsItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(obj, "id");
        // A missing id becomes 0 and a missing name null, so absent keys never fail the parse.
        so.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(obj, "name");
        so.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        return so;
    }
}
