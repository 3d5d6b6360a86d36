/*
 * Maps a response to a ViberMessageEntity that holds only the "success" flag.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ViberMessageParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ViberMessageEntity entity = new ViberMessageEntity();
        entity.success = getBoolean(rootObj, "success");
        return entity;
    }
}
