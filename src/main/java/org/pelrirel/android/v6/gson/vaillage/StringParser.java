/*
 * Reads an element's text through getAsString, just as RawStringParser does, so a Java null input
 * throws NullPointerException.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class StringParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsString();
    }
}
