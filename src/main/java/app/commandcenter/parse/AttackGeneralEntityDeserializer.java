/*
 * Parses a response holding a generals array into an AttackGeneralEntity, building each array
 * element with GeneralsItemFactory; no other keys of the object are read.
 */
package app.commandcenter.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/**
 * Gson deserializer for {@link AttackGeneralEntity}.
 */
public final class AttackGeneralEntityDeserializer
        extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject j, Type t,
                                              JsonDeserializationContext context) {
        AttackGeneralEntity entity = new AttackGeneralEntity();
        // The generals field is written directly, and the cast succeeds only if getArray yields a
        // GeneralsItem[] at runtime.
        entity.generals = (AttackGeneralEntity.GeneralsItem[])
            JsonHelper.getArray(j, "generals",
                new GeneralsItemFactory(this));
        return entity;
    }
}
