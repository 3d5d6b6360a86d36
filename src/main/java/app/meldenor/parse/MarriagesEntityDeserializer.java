/*
 * Builds a MarriagesEntity from two arrays, currentMarriages and marriagesArchive, each read
 * through JsonHelper.getArray with a factory that handles one element shape.
 */
package app.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/**
 * Gson deserializer for {@link MarriagesEntity}.
 */
public final class MarriagesEntityDeserializer
        extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject j, Type t,
                                              JsonDeserializationContext context) {
        MarriagesEntity entity = new MarriagesEntity();

        // Each factory receives this deserializer as its parent; the casts succeed only if
        // getArray returns arrays of the matching item type at runtime.
        entity.setCurrentMarriages((MarriagesEntity.CurrentMarriagesItem[])
            JsonHelper.getArray(j, "currentMarriages",
                new CurrentMarriagesItemFactory(this)));

        entity.setMarriagesArchive((MarriagesEntity.MarriagesArchiveItem[])
            JsonHelper.getArray(j, "marriagesArchive",
                new MarriagesArchiveItemFactory(this)));

        return entity;
    }
}
