/*
 * Element converter that returns each JSON element's string value, used for arrays of plain
 * strings.
 */
package app.reward.parse;

import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

class StringElementReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsString();
    }
}
