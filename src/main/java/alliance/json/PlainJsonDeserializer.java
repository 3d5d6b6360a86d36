/*
 * Converts each element by handing its object to WeldaTecDeserializer.parseMembersItem with the
 * flag set to false.
 */
package alliance.json;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils.ElementConverter;

class PlainJsonDeserializer implements ElementConverter {
    public PlainJsonDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return WeldaTecDeserializer.parseMembersItem(jsonElement.getAsJsonObject(), false);
    }
}
