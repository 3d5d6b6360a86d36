/*
 * Converts one log entry object into a SolbeliaLogEntity.SolbeliaItem holding a name and a date,
 * both kept as strings.
 */
package app.solbelia;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;

import app.json.JsonUtils;

class SolbeliaLogItemDeserializer implements JsonUtils.ElementConverter {
    public SolbeliaLogItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement je) {
        JsonObject obj = je.getAsJsonObject();
        SolbeliaLogEntity.SolbeliaItem bi = new SolbeliaLogEntity.SolbeliaItem();
        JsonPrimitive jp = JsonUtils.getPrimitive(obj, "name");
        bi.setName(jp != null ? jp.getAsString() : null);
        jp = JsonUtils.getPrimitive(obj, "date");
        // The date is stored as the raw string with no parsing, and a missing date stays null.
        bi.setDate(jp != null ? jp.getAsString() : null);
        return bi;
    }
}
