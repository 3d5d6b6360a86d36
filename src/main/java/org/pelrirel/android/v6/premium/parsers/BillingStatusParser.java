/*
 * Turns a response's root JSON object into a BillingStatusEntity by overriding the parseData hook
 * of ResponseParser; the status code is the only field it fills.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BillingStatusParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        BillingStatusEntity entity = new BillingStatusEntity();
        int statusCode = getInt(rootObj, "status");
        // The raw integer goes through StatusCode.fromCode, so the entity holds the enum form
        // rather than the number.
        entity.statusCode = BillingStatusEntity.StatusCode.fromCode(statusCode);
        return entity;
    }
}
