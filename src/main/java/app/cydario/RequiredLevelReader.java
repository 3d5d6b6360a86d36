/*
 * Converts each requireAvailableLevels element of an item to an autoboxed Integer with Gson
 * getAsInt.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class RequiredLevelReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsInt();
    }
}
