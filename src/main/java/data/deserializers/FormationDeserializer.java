/*
 * Converts one element of the formations array into a FormationsItem with an integer id (0 when
 * absent) and a name (null when absent), for DeploymentEntityDeserializer's formations list.
 */
package data.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.FormationsItem;

class FormationDeserializer implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        // A non-object element makes getAsJsonObject throw instead of yielding an item.
        JsonObject innerItemJson = json.getAsJsonObject();
        FormationsItem formationsItem = new FormationsItem();
        JsonPrimitive jsonValue = JsonUtils.getPrimitive(innerItemJson, "id");
        formationsItem.setId(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "name");
        formationsItem.setName(jsonValue == null ? null : jsonValue.getAsString());
        return formationsItem;
    }

    public FormationDeserializer() {}
}
