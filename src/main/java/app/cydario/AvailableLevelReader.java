/*
 * Converts one JSON array element to an autoboxed Integer with Gson getAsInt, for the
 * availableLevels array.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class AvailableLevelReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsInt();
    }
}
