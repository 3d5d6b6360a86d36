/*
 * Converts a JSON value to its string form for RelicInfoParser's "levels" map; null input stays
 * null.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

import java.io.Serializable;

class StringJsonReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) return null;
        return t.getAsString();
    }
}
