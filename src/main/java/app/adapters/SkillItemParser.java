/*
 * Turns one skills array element into a skill entry for ZennoVoDeserializer's getArray call by
 * passing it, as a JSON object, to parseSkillsAndTalentsItem.
 */
package app.adapters;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

import java.io.Serializable;

class SkillItemParser implements JsonUtils.ElementConverter {
    public final ZennoVoDeserializer owner;

    public SkillItemParser(ZennoVoDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return ZennoVoDeserializer.parseSkillsAndTalentsItem(owner, jsonElement.getAsJsonObject());
    }
}
