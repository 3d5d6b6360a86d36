/*
 * Builds one SolbeliaEntity.SolbeliaItem from id, name and hasFullRights;
 * SolbeliaEntityDeserializer calls it for each element of the solbelia array.
 */
package app.solbelia;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

import app.json.JsonUtils;

/**
 * Converts one entry of the "solbelia" array. A missing field gets the default 0, null or false
 * instead of failing.
 */
class SolbeliaItemDeserializer implements JsonUtils.ElementConverter {
    public SolbeliaItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // Requires an object element; Gson's getAsJsonObject throws IllegalStateException for
        // anything else.
        JsonObject jo = element.getAsJsonObject();
        SolbeliaEntity.SolbeliaItem ud = new SolbeliaEntity.SolbeliaItem();
        JsonPrimitive jp = JsonUtils.getPrimitive(jo, "id");
        // A present but non-numeric id makes getAsInt throw NumberFormatException rather than fall
        // back to 0.
        ud.setId(jp != null ? jp.getAsInt() : 0);
        jp = JsonUtils.getPrimitive(jo, "name");
        ud.setName(jp != null ? jp.getAsString() : null);
        jp = JsonUtils.getPrimitive(jo, "hasFullRights");
        ud.setHasFullRights(jp != null && jp.getAsBoolean());
        return ud;
    }
}
