/*
 * Turns one element of a governorSkillBonuses array into a GovernorSkillBonusesItem by copying its
 * text and value keys, and MessagesSystemExpansionDeserializer supplies it to JsonUtils.getArray.
 */
package galranor;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

class GovernorSkillBonusDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement element) {
        // The element must be a JSON object, and for anything else Gson throws
        // IllegalStateException.
        JsonObject jGovernorSkillBonus = element.getAsJsonObject();
        MessagesSystemExpansionEntity.GovernorSkillBonusesItem governorSkillBonusesItem = new MessagesSystemExpansionEntity.GovernorSkillBonusesItem();
        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jGovernorSkillBonus, "text");
        governorSkillBonusesItem.setText(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jGovernorSkillBonus, "value");
        // The value is kept as a string, so a JSON number such as 5 is stored as "5", and a
        // missing key gives null.
        governorSkillBonusesItem.setValue(jPrimitive != null ? jPrimitive.getAsString() : null);
        return governorSkillBonusesItem;
    }
}
