/*
 * Returns the element's text through getAsString with no null check, so a Java null input throws
 * NullPointerException.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class RawStringParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsString();
    }
}
