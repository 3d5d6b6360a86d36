/*
 * Converts one entry of a general's "skills" array into a SkillsItem with id, level, name and
 * description. Absent numbers default to 0 and absent text to null.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;

class SkillsItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // An entry that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject json = element.getAsJsonObject();
        EspionageLastReportEntity.Holding.General.SkillsItem skillsItem = new EspionageLastReportEntity.Holding.General.SkillsItem();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        skillsItem.setId(id != null ? id.getAsInt() : 0);
        // A skill with no "level" key reads level 0.
        JsonPrimitive level = JsonUtils.getPrimitive(json, "level");
        skillsItem.setLevel(level != null ? level.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        skillsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
        skillsItem.setDescription(description != null ? description.getAsString() : null);

        return skillsItem;
    }

    public SkillsItemDeserializer() {}
}
