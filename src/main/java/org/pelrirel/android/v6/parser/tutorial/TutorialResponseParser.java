/*
 * Response parser for tutorial replies: parseData passes the object to the inherited parseEntity
 * and casts the result to TutorialResponseEntity, which throws ClassCastException for any other
 * entity type.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TutorialResponseParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
            JsonDeserializationContext context) {
        return (TutorialResponseEntity) super.parseEntity(jsonObject, type, context);
    }
}
