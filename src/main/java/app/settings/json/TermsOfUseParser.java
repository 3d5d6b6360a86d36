/*
 * Builds a TermsOfUseEntity from the JSON, holding two text bodies: the terms of use and the
 * privacy policy.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;

public class TermsOfUseParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        TermsOfUseEntity entity = new TermsOfUseEntity();
        // Each is read with getAsString and becomes null when getPrimitive returns null, so a
        // response with only termsOfUse leaves privacyPolicy null.
        entity.setTermsOfUse(JsonUtils.getPrimitive(json, "termsOfUse") != null ?
                JsonUtils.getPrimitive(json, "termsOfUse").getAsString() : null);
        entity.setPrivacyPolicy(JsonUtils.getPrimitive(json, "privacyPolicy") != null ?
                JsonUtils.getPrimitive(json, "privacyPolicy").getAsString() : null);
        return entity;
    }
}
