/*
 * Converts each array element to its string form with getAsString, which lets
 * WarriorOfTheDayParser read datesList as a String array.
 */
package app.politics.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class StringParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsString();
    }
}
