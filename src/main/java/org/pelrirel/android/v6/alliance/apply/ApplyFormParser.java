/*
 * Fills an ApplyFormEntity with the alliance id and name and the count of free slots, plus a list
 * of position strings taken from the positions array through an inline NodeParser.
 */
package org.pelrirel.android.v6.alliance.apply;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ApplyFormParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        ApplyFormEntity entity = new ApplyFormEntity();
        entity.allianceId = getInt(object, "allianceId");
        entity.allianceName = getString(object, "allianceName");
        entity.freeSlots = getInt(object, "freeSlots");
        entity.positions = parseNodeArray(object, "positions", new NodeParser<String>() {
            @Override
            public String parse(JsonElement element) {
                // A null element yields a null entry instead of an exception; any other element
                // goes through Gson's getAsString, which suits JSON primitives such as strings or
                // numbers and throws for objects.
                if (element == null) return null;
                return element.getAsString();
            }
        });
        return entity;
    }
}
