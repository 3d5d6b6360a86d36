/*
 * Maps a mark-as-read response to a MarkAsReadEntity whose only content is the success boolean,
 * assigned directly to its public field rather than through a setter.
 */
package org.pelrirel.android.v6.parser.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarkAsReadParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        MarkAsReadEntity markAsReadEntity = new MarkAsReadEntity();
        markAsReadEntity.success = getBoolean(json, "success");
        return markAsReadEntity;
    }
}
