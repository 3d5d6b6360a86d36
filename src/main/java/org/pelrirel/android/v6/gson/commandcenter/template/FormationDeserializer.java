/*
 * Converts one element of the formations array into a TemplateEntity.Formation holding its id and
 * name, with id 0 and name null when getPrimitive returns null for the key.
 * TemplateEntityDeserializer uses it only when the formations key exists.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplateEntity;

class FormationDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A non-object element makes getAsJsonObject throw IllegalStateException, which stops the
        // whole formations conversion.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TemplateEntity.Formation formation = new TemplateEntity.Formation();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(  jsonObject, "id");
        formation.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(  jsonObject, "name");
        formation.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        return formation;
    }

    public FormationDeserializer() {}
}
