/*
 * Maps the response's "isSuccessfullySent" flag onto a new MarryAbroadEntity, the only field this
 * parser fills.
 */
package org.pelrirel.android.v6.meldenor.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarryAbroadParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        MarryAbroadEntity entity = new MarryAbroadEntity();
        // Reports the outcome of the send request; the value for a missing key comes from
        // getBoolean, not from this class.
        entity.isSuccessfullySent = getBoolean(baseNode, "isSuccessfullySent");
        return entity;
    }
}
