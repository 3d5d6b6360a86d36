/*
 * Converts a JSON element to a boxed Integer with getAsInt; RalsaLioDeserializer uses it for army
 * counts, and a non-numeric value throws.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

class RawValueParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return jsonElement.getAsInt();
    }
}
