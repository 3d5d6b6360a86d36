/*
 * Returns each element's string value, which gives parseDigitalReward a String[] of the url array
 * in its original order.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class StringArrayParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        return json.getAsString();
    }
}
