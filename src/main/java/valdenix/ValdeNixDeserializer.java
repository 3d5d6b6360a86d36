/*
 * Builds a ValdeNixEntity from three string keys, "title", "description" and "image", passed in
 * through setters. Each key for which getPrimitive returns null sets null.
 */
package valdenix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixEntity;

public class ValdeNixDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ValdeNixEntity entity = new ValdeNixEntity();

        JsonPrimitive titleObject = JsonUtils.getPrimitive(jsonObject, "title");
        entity.setTitle(titleObject != null ? titleObject.getAsString() : null);

        JsonPrimitive descriptionObject = JsonUtils.getPrimitive(jsonObject, "description");
        entity.setDescription(descriptionObject != null ? descriptionObject.getAsString() : null);

        JsonPrimitive imageObject = JsonUtils.getPrimitive(jsonObject, "image");
        // The image value is stored as the raw string from the JSON; nothing here loads or checks
        // it.
        entity.setImage(imageObject != null ? imageObject.getAsString() : null);

        return entity;
    }
}
