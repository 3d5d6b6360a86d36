/*
 * Returns a new MarketingEntity for every input and reads nothing from the JSON object, the type
 * or the context.
 */
package app.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.json.EntityParser;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;

public class MarketingParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return new MarketingEntity();
    }
}
