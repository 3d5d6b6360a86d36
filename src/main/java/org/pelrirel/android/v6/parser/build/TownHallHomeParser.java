/*
 * Reads only two values from the town hall home JSON, the number of constructions and whether the
 * province is locked, into public fields of a TownHallHomeEntity; the type and context arguments
 * are unused.
 */
package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TownHallHomeParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TownHallHomeEntity data = new TownHallHomeEntity();
        data.constructionsNumber = getInt(jsonObject, "constructionsNumber");
        data.isProvinceLocked = getBoolean(jsonObject, "isProvinceLocked");
        return data;
    }
}
