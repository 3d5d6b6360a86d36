/*
 * Reads a claim-chest response and keeps only its "success" flag in a new ClaimedChestEntity; the
 * type and context arguments and any other fields of the data object are ignored.
 */
package org.pelrirel.android.v6.parser.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ClaimedChestParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        final ClaimedChestEntity e = new ClaimedChestEntity();
        e.success = getBoolean(rootElement, "success");
        return e;
    }
}
