/*
 * Each meldeNor element is converted by PendingMeldeNorItemDeserializer, which reads a reduced set
 * of person keys.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;

/**
 * Builds PendingEntity from the meldeNor array and the owner name.
 */
public class PendingDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        PendingEntity model = new PendingEntity();

        // The cast requires getArray to return PendingEntity.MeldeNorItem[], or it throws
        // ClassCastException.
        model.setMeldeNor((PendingEntity.MeldeNorItem[]) JsonUtils.getArray(jsonElement, "meldeNor", new PendingMeldeNorItemDeserializer()));

        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonElement, "userName");
        // userName is read independently of meldeNor, so a missing userName still leaves the
        // parsed list in place; a non-string primitive comes back as its text.
        model.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);

        return model;
    }
}
