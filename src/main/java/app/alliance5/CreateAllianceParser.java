/*
 * Builds a CreateAllianceEntity from a create-alliance response whose only parsed field is the
 * success flag.
 */
package app.alliance5;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;

public class CreateAllianceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        CreateAllianceEntity entity = new CreateAllianceEntity();

        JsonPrimitive success = JsonUtils.getPrimitive(json, "success");
        // A missing success key reads as false; Gson parses non-boolean primitives from their
        // text, so the quoted string "true" still yields true.
        entity.success = success != null ? success.getAsBoolean() : false;

        return entity;
    }
}
