/*
 * Maps the email-confirmation JSON onto a ConfirmEmailEntity with one setter per field and a
 * default for each field that getPrimitive does not return.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;

public class ConfirmEmailParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        ConfirmEmailEntity entity = new ConfirmEmailEntity();
        // A missing email stays null; the JSON key isConfirmed feeds setConfirmed.
        entity.setEmail(JsonUtils.getPrimitive(json, "email") != null ?
                JsonUtils.getPrimitive(json, "email").getAsString() : null);
        entity.setConfirmed(JsonUtils.getPrimitive(json, "isConfirmed") != null ?
                JsonUtils.getPrimitive(json, "isConfirmed").getAsBoolean() : false);
        // Flags default to false and hoursIncome to 0, so {"hoursIncome":5} gives email null, both
        // flags false and hoursIncome 5.
        entity.setHasChangeEmail(JsonUtils.getPrimitive(json, "hasChangeEmail") != null ?
                JsonUtils.getPrimitive(json, "hasChangeEmail").getAsBoolean() : false);
        entity.setHoursIncome(JsonUtils.getPrimitive(json, "hoursIncome") != null ?
                JsonUtils.getPrimitive(json, "hoursIncome").getAsInt() : 0);
        return entity;
    }
}
