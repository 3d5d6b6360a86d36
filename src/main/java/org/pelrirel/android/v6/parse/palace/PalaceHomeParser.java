/*
 * Reads two booleans, inTutorial and isArchiveAvailable, from a flat JSON object into a new
 * PalaceHomeEntity through the inherited getBoolean helper; nothing else in the response is read.
 */
package org.pelrirel.android.v6.parse.palace;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PalaceHomeParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        PalaceHomeEntity palaceHomeEntity = new PalaceHomeEntity();
        palaceHomeEntity.inTutorial = getBoolean(jsonObject, "inTutorial");
        palaceHomeEntity.isArchiveAvailable = getBoolean(jsonObject, "isArchiveAvailable");
        return palaceHomeEntity;
    }
}
