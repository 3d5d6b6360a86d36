/*
 * Converts one array element into its string form, returning null for a null element.
 */
package solbeto;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class StringValueAdapter implements JsonUtils.ElementConverter<String> {
    @Override
    public final String convert(JsonElement element) {
        if (element != null) {
            // A number element such as 7 comes back as "7".
            return element.getAsString();
        }
        return null;
    }

    public StringValueAdapter() {}
}
