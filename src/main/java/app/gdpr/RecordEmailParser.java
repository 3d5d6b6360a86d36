/*
 * Maps the reply to an email-recording request into a RecordEmailEntity that holds only its
 * success flag.
 */
package app.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;

public class RecordEmailParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        RecordEmailEntity recordEmailEntity = new RecordEmailEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "success");
        // An absent success key reads as false, so a missing flag counts the same as failure.
        recordEmailEntity.setSuccess(primitive != null ? primitive.getAsBoolean() : false);
        return recordEmailEntity;
    }
}
