/*
 * Converts one entry of the aggressors array into an AggressorsItem, reading each field with a
 * default when the key yields no primitive: 0 for numbers and null for text.
 */
package app.parser.aggressors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;

class AggressorsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be a non-null JSON object: null fails with a NullPointerException, and
        // any other JSON type makes getAsJsonObject throw.
        JsonObject object = element.getAsJsonObject();
        AggressorsEntity.AggressorsItem item = new AggressorsEntity.AggressorsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        item.setId((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "name");
        item.setName((primitive != null) ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "alliance");
        item.setAlliance((primitive != null) ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "points");
        item.setPoints((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "distance");
        item.setDistance((primitive != null) ? primitive.getAsInt() : 0);
        // Victims are a string list, each entry converted by the shared stringConverter; the cast
        // needs getArray to return a String[] at runtime.
        item.setVictims((String[]) JsonUtils.getArray(object, "victims", JsonUtils.ElementConverter.stringConverter));
        return item;
    }

    public AggressorsItemDeserializer() {}
}
