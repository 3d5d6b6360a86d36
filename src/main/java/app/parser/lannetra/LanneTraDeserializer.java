/*
 * Builds the LanneTra screen state. A timer and four flags come straight from the top-level
 * object. Each element of the "list" array is turned into an Action by a
 * LanneTraActionDeserializer, which is created for this call with the current Gson context.
 */
package app.parser.lannetra;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.lannetra.LanneTraEntity;

/**
 * Builds an LanneTraEntity from the top-level object. Each flag defaults to false when its key
 * is absent.
 */
public class LanneTraDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type st, JsonDeserializationContext context) {
        LanneTraEntity entity = new LanneTraEntity();
        // timeToNextGeneration is read with JsonUtils.getLong rather than the
        // primitive-with-default pattern used for the flags below.
        entity.setTimeToNextGeneration(JsonUtils.getLong(object, "timeToNextGeneration"));
        JsonPrimitive boolType = JsonUtils.getPrimitive(object, "hasStarted");
        entity.setHasStarted((boolType != null) ? boolType.getAsBoolean() : false);
        boolType = JsonUtils.getPrimitive(object, "hasFinished");
        entity.setHasFinished((boolType != null) ? boolType.getAsBoolean() : false);
        boolType = JsonUtils.getPrimitive(object, "hasAlliance");
        entity.setHasAlliance((boolType != null) ? boolType.getAsBoolean() : false);
        boolType = JsonUtils.getPrimitive(object, "isPremium");
        entity.setPremium((boolType != null) ? boolType.getAsBoolean() : false);
        JsonArray list = object.getAsJsonArray("list");
        // A missing "list" leaves the entity's list null rather than empty; the cast requires
        // convertArray to return an Action[] at runtime.
        entity.setList(list != null ? (LanneTraEntity.Action[]) JsonUtils.convertArray(list, new LanneTraActionDeserializer(this, context)) : null);

        return entity;
    }
}
