/*
 * Converts one JSON element to its string form for map values; a null element yields null.
 */
package entity.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

import java.io.Serializable;

class StringItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement e) {
        return (e == null) ? null : e.getAsString();
    }
}
