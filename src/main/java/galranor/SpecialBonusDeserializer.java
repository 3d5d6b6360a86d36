/*
 * Turns one element of a specialBonus array into a SpecialBonus holding its title and text, each
 * defaulting to null when getPrimitive yields nothing. MessagesSystemExpansionDeserializer uses
 * it.
 */
package galranor;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

class SpecialBonusDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement element) {
        // A non-object element makes Gson throw IllegalStateException out of convert.
        JsonObject jSpecialBonus = element.getAsJsonObject();
        MessagesSystemExpansionEntity.SpecialBonus specialBonus = new MessagesSystemExpansionEntity.SpecialBonus();
        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jSpecialBonus, "title");
        specialBonus.setTitle(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jSpecialBonus, "text");
        specialBonus.setText(jPrimitive != null ? jPrimitive.getAsString() : null);
        return specialBonus;
    }
}
