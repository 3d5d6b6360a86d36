/*
 * Turns a create-alliance response into a CreateAllianceEntity whose only populated field is the
 * success flag read from the data object; any other keys in the response are ignored.
 */
package org.pelrirel.android.v6.alliance.createalliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CreateAllianceParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        CreateAllianceEntity entity = new CreateAllianceEntity();
        entity.success = getBoolean(object, "success");
        return entity;
    }
}
