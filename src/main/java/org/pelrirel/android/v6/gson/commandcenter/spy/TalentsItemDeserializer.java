/*
 * Converts one entry of a general's "talents" array into a TalentsItem with id, name and
 * description. An absent id gives 0 and absent text gives null.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;

class TalentsItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // An entry that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject json = element.getAsJsonObject();
        EspionageLastReportEntity.Holding.General.TalentsItem talentsItem = new EspionageLastReportEntity.Holding.General.TalentsItem();

        // Talents carry no level, unlike skills, so only these three keys are read.
        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        talentsItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        talentsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
        talentsItem.setDescription(description != null ? description.getAsString() : null);

        return talentsItem;
    }

    public TalentsItemDeserializer() {}
}
