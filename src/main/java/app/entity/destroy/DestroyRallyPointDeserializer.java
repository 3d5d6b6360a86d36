/*
 * Builds a DestroyRallyPointEntity from four top-level keys, with no nested objects or arrays.
 * Absent strings become null and an absent canDestroy becomes false.
 */
package app.entity.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;

public class DestroyRallyPointDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type type, JsonDeserializationContext context) {
        DestroyRallyPointEntity entity = new DestroyRallyPointEntity();
        JsonPrimitive prim = JsonUtils.getPrimitive(src, "destroyId");
        // Unlike the other destroy parsers, this one reads destroyId as a string, so a numeric id
        // in the JSON is stored as text (42 becomes "42").
        entity.setDestroyId(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(src, "canDestroy");
        entity.setCanDestroy(prim != null ? prim.getAsBoolean() : false);

        prim = JsonUtils.getPrimitive(src, "loosePoints");
        entity.setLoosePoints(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(src, "destroyInfo");
        entity.setDestroyInfo(prim != null ? prim.getAsString() : null);

        return entity;
    }

}
