/*
 * Gives a JSON element's text, and passes a Java null through as null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class NullableStringParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Only a Java null is caught; a JsonNull element still goes on to getAsString.
        if (jsonElement == null) {
            return null;
        }
        return jsonElement.getAsString();
    }
}
