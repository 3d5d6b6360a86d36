/*
 * Builds a ChangePasswordEntity from a JSON object, reading only the success flag.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;

public class ChangePasswordParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        ChangePasswordEntity entity = new ChangePasswordEntity();
        // getPrimitive is called twice, once to test and once to read; when it returns null,
        // success defaults to false, so {} gives false.
        entity.setSuccess(JsonUtils.getPrimitive(json, "success") != null ?
                JsonUtils.getPrimitive(json, "success").getAsBoolean() : false);
        return entity;
    }
}
