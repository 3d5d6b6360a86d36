/*
 * Reads the id and translation of one form option into a FormOptionEntity.
 * AskPlayerQuestionsDeserializer uses it for the items of the formOptions array.
 */
package app.help.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;

import app.json.JsonUtils;

class FormOptionDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Unlike the FAQ converters there is no null check, so element must be a non-null JSON
        // object.
        JsonObject jsonObject = element.getAsJsonObject();
        FormOptionEntity formOptionEntity = new FormOptionEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
        formOptionEntity.id = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(jsonObject, "translation");
        formOptionEntity.translation = primitive != null ? primitive.getAsString() : null;

        return formOptionEntity;
    }

    public FormOptionDeserializer() {
    }
}
