/*
 * Copies three scalar fields, trainingCount, canUpgrade and barrackType, from a barracks home
 * screen response into a BarracksHomeScreenEntity.
 */
package org.pelrirel.android.v6.parser.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarracksHomeScreenParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BarracksHomeScreenEntity result = new BarracksHomeScreenEntity();
        result.trainingCount = getInt(jsonObject, "trainingCount");
        result.canUpgrade = getBoolean(jsonObject, "canUpgrade");
        result.barrackType = getInt(jsonObject, "barrackType");
        return result;
    }
}
