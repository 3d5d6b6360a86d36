/*
 * Converts one rule entry, made of a title and a description, into a NomadsRulesEntity.Rule for
 * NomadsRulesParser.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRulesEntity;

class NomadsRuleParser implements JsonUtils.ElementConverter {
    public NomadsRuleParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element gives a null rule instead of an empty one.
        if (jsonElement == null) {
            return null;
        }

        JsonObject json = jsonElement.getAsJsonObject();
        NomadsRulesEntity.Rule rule = new NomadsRulesEntity.Rule();

        JsonPrimitive title = JsonUtils.getPrimitive(json, "title");
        // A missing title or description is stored as null.
        rule.setTitle(title != null ? title.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
        rule.setDescription(description != null ? description.getAsString() : null);

        return rule;
    }
}
