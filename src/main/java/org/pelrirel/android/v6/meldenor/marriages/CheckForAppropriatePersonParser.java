/*
 * Reads the single "hasAppropriateMember" flag from the response data into a new
 * CheckForAppropriatePersonEntity and returns it; nothing else in the node is examined.
 */
package org.pelrirel.android.v6.meldenor.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CheckForAppropriatePersonParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        CheckForAppropriatePersonEntity entity = new CheckForAppropriatePersonEntity();
        // Assigned to a public field directly rather than through a setter, as MarryAbroadParser
        // and RelativesParser also do.
        entity.hasAppropriateMember = getBoolean(baseNode, "hasAppropriateMember");
        return entity;
    }
}
