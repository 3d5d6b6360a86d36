/*
 * Converts each element by handing its object to WeldaTecDeserializer.parseMembersItem with the
 * flag set to true.
 */
package alliance.json;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils.ElementConverter;

class FlaggedJsonDeserializer implements ElementConverter {
    public FlaggedJsonDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return WeldaTecDeserializer.parseMembersItem(jsonElement.getAsJsonObject(), true);
    }
}
